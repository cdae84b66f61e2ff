/*
 * Shows JavaScript alerts from the ask page as native dialogs that can't be cancelled and have a
 * single button.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

class HomeAskWebChromeClient extends WebChromeClient {

    final HomeAsk homeAsk;

    HomeAskWebChromeClient(HomeAsk homeAsk) {
        super();
        this.homeAsk = homeAsk;
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url,
            String message, final JsResult result) {
        // Because the dialog can't be cancelled, the button is the way out, and it confirms the
        // JsResult. Returning true tells the WebView the alert is handled here.
        new AlertDialog.Builder(this.homeAsk.getActivity()).setTitle("提示信息")
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton("确定", new HomeAskJsAlertListener(this, result))
                .create().show();
        return true;
    }
}
