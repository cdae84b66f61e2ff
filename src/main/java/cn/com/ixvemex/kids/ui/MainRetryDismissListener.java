/*
 * On click it dismisses Main's failure dialog and hides the link-state view, skipping either one
 * if it is null. It then sets the static publishState back to 1.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MainRetryDismissListener implements View.OnClickListener {
    final Main main;

    MainRetryDismissListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        if (main.failureDialog != null) {
            main.failureDialog.dismiss();
        }
        if (main.linkState != null) {
            main.linkState.setVisibility(View.GONE);
        }
        Main.publishState = 1;
    }
}
