/*
 * Click handler that closes a popup window opened from the image viewer, such as a cancel button
 * inside it.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;
import android.widget.PopupWindow;

class ImagesShowPopupDismissListener implements View.OnClickListener {
        final ImagesShow show;
        final PopupWindow popup;

        ImagesShowPopupDismissListener(ImagesShow show, PopupWindow popup) {
            this.show = show;
            this.popup = popup;
        }

        @Override
        public void onClick(View view) {
            // When no popup was supplied the click is ignored.
            if (popup != null) {
                popup.dismiss();
            }
        }
}
