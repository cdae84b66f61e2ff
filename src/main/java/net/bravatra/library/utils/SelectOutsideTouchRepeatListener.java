/*
 * Touch handler that dismisses the popup when a finger lifts above the top of the ll_select child.
 * The stored view must contain that id. Every event returns true, consuming all touches reaching
 * it.
 */
package net.bravatra.library.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.firstedu.kids.R;

/**
 * 选择弹出框外部点击隐藏
 */
final class SelectOutsideTouchRepeatListener implements View.OnTouchListener {

    private final View view;
    private final PopupWindow popupWindow;

    SelectOutsideTouchRepeatListener(View view, PopupWindow popupWindow) {
        this.view = view;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = view.findViewById(R.id.ll_select).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with a boundary of 200, a lift at y 50 dismisses the popup and a lift at y
            // 250 keeps it showing.
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        return true;
    }
}
