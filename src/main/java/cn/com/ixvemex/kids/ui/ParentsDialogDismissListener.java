/*
 * Closes the dialog it was built with when clicked. It has no null check, so the dialog passed in
 * must not be null.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class ParentsDialogDismissListener implements View.OnClickListener {
    final ParentsAdvanced activity;
    final Dialog dialog;

    ParentsDialogDismissListener(ParentsAdvanced activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
