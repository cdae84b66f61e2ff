/*
 * Dismisses the given dialog on click; when the dialog is null the click has no effect.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class FindActivityDismissListener implements View.OnClickListener {

    final FindActivity activity;
    final Dialog dialog;

    FindActivityDismissListener(FindActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }

}
