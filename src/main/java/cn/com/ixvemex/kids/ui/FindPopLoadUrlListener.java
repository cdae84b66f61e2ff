/*
 * Handles a dialog button that opens a page. It dismisses the dialog and loads the given url in
 * the supplied WebView. It then passes the stored user id and token to the outer screen's page
 * through its userInfo JavaScript function, clears that WebView's cache and closes the outer
 * screen two seconds later.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import cn.com.ixvemex.kids.common.UserInfoStore;

class FindPopLoadUrlListener implements View.OnClickListener {

    final FindPop.AskWebViewClient host;
    final Dialog dialog;
    final WebView webView;
    final String url;

    FindPopLoadUrlListener(FindPop.AskWebViewClient host, Dialog dialog, WebView webView, String url) {
        this.host = host;
        this.dialog = dialog;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
        String username = UserInfoStore.getInstance().getUserId();
        String token = UserInfoStore.getInstance().getUserToken();
        webView.loadUrl(url);
        // Both values go through jsString, so each arrives as a quoted JavaScript string literal;
        // the third argument is the fixed tag 'android'.
        host.outer.webView.loadUrl("javascript:userInfo(" + jsString(username) + "," + jsString(token) + ",'android')");
        host.outer.webView.clearCache(true);
        // The screen closes two seconds later, without holding up the UI thread meanwhile.
        host.outer.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                host.outer.finish();
            }
        }, 2000);
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

}
