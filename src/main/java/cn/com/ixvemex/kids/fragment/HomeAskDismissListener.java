/*
 * Cancel button of the ask delete prompt. It only closes the dialog and leaves the page and the
 * pending URL untouched.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

class HomeAskDismissListener implements android.view.View.OnClickListener {

    final HomeAskWebViewClient client;
    final Dialog dialog;

    HomeAskDismissListener(HomeAskWebViewClient client, Dialog dialog) {
        super();
        this.client = client;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
