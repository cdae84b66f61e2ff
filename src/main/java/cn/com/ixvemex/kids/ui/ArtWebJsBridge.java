/*
 * Receives success and error calls from the art page's JavaScript and posts each one to the page
 * handler as a task, because JavaScript interface methods are not called on the UI thread.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

/**
 * 描述：艺术课jsBridge
 */
class ArtWebJsBridge {
    final HomePageArtWeb artWeb;

    ArtWebJsBridge(HomePageArtWeb artWeb) {
        this.artWeb = artWeb;
    }
    @JavascriptInterface
    public void success(String data) {
        artWeb.handler.post(new ArtWebSuccessTask(this,data));
    }

    @JavascriptInterface
    public void error(String data) {
        artWeb.handler.post(new ArtWebErrorTask(this));
    }
}
