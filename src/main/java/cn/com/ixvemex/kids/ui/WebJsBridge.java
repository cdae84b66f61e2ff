/*
 * Receives success and error calls from HomePageWeb's JavaScript and posts a task to the page
 * handler for each, moving the work off the JavaScript interface thread.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class WebJsBridge extends WebBridgeBase {

        WebJsBridge(HomePageWeb web) {
            super(web);
        }
        @JavascriptInterface
        public void success(String data) {
            page.handler.post(new WebSuccessTask(this));
        }

        @JavascriptInterface
        public void error(String data) {
            page.handler.post(new WebErrorTask(this));
        }
}
