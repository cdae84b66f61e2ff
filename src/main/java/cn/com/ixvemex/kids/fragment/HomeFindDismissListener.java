/*
 * Close button for a HomeFind dialog. A click only dismisses the dialog it was built with, if
 * there is one.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

class HomeFindDismissListener implements android.view.View.OnClickListener {

    final HomeFind homefind;
    final Dialog dialog;

    HomeFindDismissListener(HomeFind homefind, Dialog dialog) {
        super();
        this.homefind = homefind;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
