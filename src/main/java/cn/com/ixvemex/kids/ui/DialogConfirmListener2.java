/*
 * Confirm button handler for a TimeAxisDetails dialog. It dismisses the dialog if one was given,
 * then reloads the comments through loadComments. A null dialog is allowed, and the reload still
 * runs.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener2 implements View.OnClickListener {
    final TimeAxisDetails details;
    final Dialog dialog;

    DialogConfirmListener2(TimeAxisDetails details, Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }

        details.loadComments();
    }
}
