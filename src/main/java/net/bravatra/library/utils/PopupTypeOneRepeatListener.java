/*
 * Click handler for type 1. It closes the popup first, then reports type 1 to the
 * PopupTypeCallback, and each step runs only when its reference is non-null.
 */
package net.bravatra.library.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupTypeOneRepeatListener implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final PopupUtils.PopupTypeCallback typeCallback;

    PopupTypeOneRepeatListener(PopupWindow popupWindow, PopupUtils.PopupTypeCallback typeCallback) {
        this.popupWindow = popupWindow;
        this.typeCallback = typeCallback;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (typeCallback != null) {
            typeCallback.onSelectType(1);
        }
    }
}
