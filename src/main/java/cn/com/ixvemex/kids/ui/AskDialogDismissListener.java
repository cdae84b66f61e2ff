/*
 * Click listener that closes its dialog when clicked and does nothing if the dialog is null. The
 * activity reference is kept but unused on click.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class AskDialogDismissListener implements View.OnClickListener {
    final PersonAskAdd activity;
    final Dialog dialog;

    AskDialogDismissListener(PersonAskAdd activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
