/*
 * Holds the SearchPop for JavaScript bridge subclasses. Its toString, exposed to JavaScript,
 * returns the fixed name updateForAndroid.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.JavascriptInterface;

class SearchPopJsBase {

    final SearchPop pop;

    SearchPopJsBase(SearchPop pop) {
        this.pop = pop;
    }

    @JavascriptInterface
    public String toString() {
        return "updateForAndroid";
    }
}
