/*
 * Click handler that reads the shared static AndroidUtils.popupWindow when clicked and dismisses
 * it if it is showing.
 */
package net.bravatra.library.utils;

import android.view.View;

final class DismissPopupClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (AndroidUtils.popupWindow.isShowing()) {
            AndroidUtils.popupWindow.dismiss();
        }
    }
}
