/*
 * Click handler that only dismisses its dialog and does nothing when the dialog is null. The click
 * never reads the details reference it holds.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog事件.
 */
class DialogDismissListener implements View.OnClickListener {
    final TimeAxisDetails details;
    final Dialog dialog;

    DialogDismissListener(TimeAxisDetails details, Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (null != dialog) {
            dialog.dismiss();
        }

    }
}
