/*
 * Closes the given dialog on click when it is not null; the personal screen reference is kept but
 * the click does not use it.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final HomePersonal personal;
    private final Dialog dialog;

    DialogDismissListener(HomePersonal personal, Dialog dialog) {
        this.personal = personal;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
