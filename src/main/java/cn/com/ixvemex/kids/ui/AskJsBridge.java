/*
 * Exposes success and error to page JavaScript in the ask web view. Each one posts a runnable to
 * the activity's handler, because bridge calls arrive off the UI thread. The msg argument is
 * ignored by both.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class AskJsBridge {
    final PersonAskAdd activity;

    AskJsBridge(PersonAskAdd activity) {
        this.activity = activity;
    }

    /**
     * Marked as a JavaScript interface, so the page can also read this fixed name.
     */
    @Override
    @JavascriptInterface
    public String toString() {
        return "updateForAndroid";
    }

    @JavascriptInterface
    public void success(String msg) {
        this.activity.handler.post(new AskSuccessRunnable(this));
    }

    @JavascriptInterface
    public void error(String msg) {
        this.activity.handler.post(new AskErrorRunnable(this));
    }
}
