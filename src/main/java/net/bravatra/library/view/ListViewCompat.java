package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 条目为SlideView的ListView：把触摸事件交给按下的那一行，记住按下的位置
 */
public class ListViewCompat extends ListView {

    private SlideView focusedItemView;
    private int selectedPosition = INVALID_POSITION;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最近一次按下的条目位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusedItemView = null;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                selectedPosition = position;
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof SlideView) {
                    focusedItemView = (SlideView) child;
                }
            }
        }
        if (focusedItemView != null) {
            focusedItemView.handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
