/*
 * Dialog button handler that closes the dialog. When the action string equals "2" it also finishes
 * Main.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class MainExitDialogListener implements View.OnClickListener {
    final Main main;
    final Dialog dialog;

    final String action;

    MainExitDialogListener(Main main, Dialog dialog, String action) {
        this.main = main;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The constant-first equals means a null action simply counts as "not 2".
        if ("2".equals(action)) {
            main.finish();
        }

    }
}
