/*
 * Click handler that closes the PopupWindow it was built with and ignores clicks when that window
 * is null. Its field is package-visible.
 */
package net.bravatra.library.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissRepeatListener implements android.view.View.OnClickListener {

    final PopupWindow popupWindow;

    PopupDismissRepeatListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
