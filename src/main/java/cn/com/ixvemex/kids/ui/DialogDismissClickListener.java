/*
 * View click handler that dismisses the dialog it was built with. A null dialog makes the click do
 * nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissClickListener implements OnClickListener {

    final SearchPop pop;

    final Dialog dialog;

    DialogDismissClickListener(SearchPop pop, Dialog dialog) {
        this.pop = pop;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
