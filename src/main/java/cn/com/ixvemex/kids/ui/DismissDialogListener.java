/*
 * Click handler that closes the given dialog; when the dialog is null, the click does nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PersonSetting setting;
    final Dialog dialog;

    DismissDialogListener(PersonSetting setting, Dialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
