/*
 * Dialog button handler that closes the dialog if one was supplied, then asks the details screen
 * to refresh its comments.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class BlackboardDeleteClickListener implements View.OnClickListener {
    final BlackboardDetails details;
    final Dialog dialog;

    BlackboardDeleteClickListener(BlackboardDetails details, Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is allowed, and the refresh still runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        details.refreshComments();
    }
}
