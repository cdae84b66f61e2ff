/*
 * On click it dismisses Main's failure dialog and hides the link-state view, each only if present.
 * It always resets the shared static publishState to 1.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MainLinkStateDismissListener implements View.OnClickListener {
    final Main main;

    MainLinkStateDismissListener(Main main) {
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
