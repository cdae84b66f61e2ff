/*
 * Click handler that closes a HomePageWeb dialog it was given and leaves the page itself open.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class WebDialogCloseListener implements View.OnClickListener {
        final HomePageWeb page;
        final Dialog dialog;

        WebDialogCloseListener(HomePageWeb page, Dialog dialog) {
            this.page = page;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // A null dialog makes the click do nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
}
