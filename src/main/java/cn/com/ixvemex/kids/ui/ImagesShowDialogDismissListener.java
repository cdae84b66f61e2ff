/*
 * Click handler for the viewer's dialog that closes it without deleting or changing any image,
 * unlike ImagesShowDeleteListener.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class ImagesShowDialogDismissListener implements View.OnClickListener {
        final ImagesShow show;
        final Dialog dialog;

        ImagesShowDialogDismissListener(ImagesShow images, Dialog dialog) {
            this.show = images;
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
