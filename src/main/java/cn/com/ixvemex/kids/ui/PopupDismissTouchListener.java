/*
 * Touch handler that closes the share popup when it is showing and clears axis.sharePopup.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 取消分享菜单
 */
class PopupDismissTouchListener implements View.OnTouchListener {
    final PersonTimeAxis axis;

    PopupDismissTouchListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (axis.sharePopup != null && axis.sharePopup.isShowing()) {
            axis.sharePopup.dismiss();
            axis.sharePopup = null;
        }
        // Returning false leaves the touch unconsumed, so the touched view still receives it.
        return false;
    }
}
