/*
 * On touch down, asks its ancestors not to intercept, so horizontal drags stay with the pager.
 * Once a move has gone further vertically than horizontally from the down point, it lets them
 * intercept again.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在ScrollView里的ViewPager：横向拖动时不让外层ScrollView截走触摸事件
 */
public class ScrollViewPager extends ViewPager {

    private float downX, downY;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖向为主的拖动交还给外层
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // The distances are measured from the down point, not from the last move, so
                    // dx 10 and dy 30 hands the gesture back to the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
