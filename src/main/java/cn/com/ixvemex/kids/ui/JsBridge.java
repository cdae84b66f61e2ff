package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class JsBridge extends SearchPopJsBase {

    JsBridge(SearchPop pop) {
        super(pop);
    }

    /**
     * JavaScript calls these methods off the UI thread, so SearchPop is only touched through
     * handler.
     */
    @JavascriptInterface
    public void success(final String data) {
        pop.handler.post(new SearchPopFinishTask(this));
    }

    @JavascriptInterface
    public void error(final String data) {
        pop.handler.post(new SearchPopErrorTask(this));
    }

}
