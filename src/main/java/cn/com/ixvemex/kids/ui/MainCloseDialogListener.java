/*
 * Click listener that dismisses the dialog it was given. When that dialog is null the click does
 * nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class MainCloseDialogListener implements View.OnClickListener {

    final Main main;
    final Dialog dialog;

    MainCloseDialogListener(Main main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
