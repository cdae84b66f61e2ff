/*
 * On any touch, dismisses the accompany popup if it is showing and sets the field to null.
 * Returning false lets the touched view still handle the event as usual.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
    final PersonAccompany activity;

    PopupTouchDismissListener(PersonAccompany activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            this.activity.popupWindow = null;
        }
        return false;
    }
}
