package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class WebJsBridge extends WebBridgeBase {
        final HomePageWeb page2;

        WebJsBridge(HomePageWeb web) {
            super(web);
            this.page2 = web;
        }
        /**
         * Called on the WebView's script thread, so closing or showing the dialog is posted to the
         * page handler.
         */
        @JavascriptInterface
        public void success(String data) {
            page2.handler.post(new WebSuccessTask(this));
        }

        @JavascriptInterface
        public void error(String data) {
            page2.handler.post(new WebErrorTask(this));
        }
}
