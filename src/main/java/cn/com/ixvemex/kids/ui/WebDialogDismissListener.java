/*
 * Click handler for a HomePageWeb dialog that only dismisses that dialog and takes no other action
 * on the page.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class WebDialogDismissListener implements View.OnClickListener {
        final HomePageWeb page;
        final Dialog dialog;

        WebDialogDismissListener(HomePageWeb page, Dialog dialog) {
            this.page = page;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // When no dialog was supplied the click is ignored.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
}
