/*
 * OK button of the native dialog that replaces a page's JavaScript alert. Confirming the JsResult
 * lets the waiting script carry on.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class HomeAskJsAlertListener implements android.content.DialogInterface.OnClickListener {

    final HomeAskWebChromeClient client;
    final JsResult result;

    HomeAskJsAlertListener(HomeAskWebChromeClient client, JsResult jsresult) {
        super();
        this.client = client;
        this.result = jsresult;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
