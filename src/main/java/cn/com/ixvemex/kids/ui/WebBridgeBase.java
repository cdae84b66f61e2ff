/*
 * Base for HomePageWeb's JavaScript bridge: it keeps the page for subclasses and lets scripts call
 * toString, which returns a fixed string.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class WebBridgeBase {
        final HomePageWeb page;

        WebBridgeBase(HomePageWeb web) {
            this.page = web;
        }

        @JavascriptInterface
        @Override
        public String toString() {
            return "updateForAndroid";
        }
}
