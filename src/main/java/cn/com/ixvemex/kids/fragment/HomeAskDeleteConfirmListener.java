/*
 * Confirms a delete in the ask web page. It closes the prompt, loads the delete URL, sets the
 * page's user info again and flags a pending reload.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

class HomeAskDeleteConfirmListener implements android.view.View.OnClickListener {

    final HomeAskWebViewClient client;
    final Dialog dialog;
    final String url;
    final WebView view;

    HomeAskDeleteConfirmListener(HomeAskWebViewClient client, Dialog dialog, WebView webview, String url) {
        super();
        this.client = client;
        this.dialog = dialog;
        this.view = webview;
        this.url = url;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        view.loadUrl(url);
        HomeAsk.webView.loadUrl((new StringBuilder("javascript:userInfo('")).append(HomeAsk.userId).append("','").append(HomeAsk.userKey).append("','").append("android").append("')").toString());
        // onPageFinished sees this flag, schedules loadAskPage one second later and clears it, so
        // the list refreshes after the delete.
        client.homeAsk.isLoading = true;
        // Passing true also clears the WebView's disk cache, not only its memory cache.
        HomeAsk.webView.clearCache(true);
    }
}
