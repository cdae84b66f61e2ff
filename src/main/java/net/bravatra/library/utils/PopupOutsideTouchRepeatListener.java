/*
 * Touch handler that dismisses the popup when a finger lifts above the top of the pop_layout child
 * inside the stored view. Touches below that edge keep it open. Every event returns true, so all
 * touches reaching it are consumed.
 */
package net.bravatra.library.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.firstedu.kids.R;

/**
 * 弹出框外部点击隐藏
 */
final class PopupOutsideTouchRepeatListener implements View.OnTouchListener {

    final View view;
    final PopupWindow popupWindow;


    PopupOutsideTouchRepeatListener(View view, PopupWindow popupWindow) {
        this.view = view;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = view.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // Only ACTION_UP can dismiss. Example: with a boundary of 300, lifting at y 250 closes the
        // popup and lifting at 350 does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        return true;
    }
}
