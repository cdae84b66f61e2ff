/*
 * Dismisses the dialog passed in at construction when clicked, and does nothing if that dialog is
 * null.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class FindPopDismissListener implements View.OnClickListener {

    final FindPop.AskWebViewClient host;
    final Dialog dialog;

    FindPopDismissListener(FindPop.AskWebViewClient host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
