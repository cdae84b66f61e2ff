/*
 * Click handler for an art-page dialog that only dismisses that dialog and takes no other action
 * on the page.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class ArtWebDialogDismissListener implements View.OnClickListener {
        final HomePageArtWeb page;
        final Dialog dialog;

        ArtWebDialogDismissListener(HomePageArtWeb page, Dialog dialog) {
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
