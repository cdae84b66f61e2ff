/*
 * Click listener that closes the dialog it was built with and ignores a null dialog. The activity
 * reference is stored but not used on click.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class AskAddDismissListener implements View.OnClickListener {
    final PersonAskAdd activity;
    final Dialog dialog;

    AskAddDismissListener(PersonAskAdd activity, Dialog dialog) {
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
