/*
 * Click handler that closes the dialog it was built with and leaves HomePageArtWeb itself open.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class ArtWebDialogCloseListener implements View.OnClickListener {
        final HomePageArtWeb page;
        final Dialog dialog;

        ArtWebDialogCloseListener(HomePageArtWeb page, Dialog dialog) {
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
