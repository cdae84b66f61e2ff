/*
 * Holds a horizontal row whose children are moved sideways through the scroll offset and then
 * snapped open or shut. handleTouchEvent does not override onTouchEvent, so events have to be
 * passed into it; it follows horizontal drags and, on release, animates to menuWidth or 0. Each
 * animation runs on the shared Scroller, and computeScroll applies its steps while drawing. The
 * opened flag is separate from the scroll position and changes only on release and in close().
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.firstedu.kids.R;

public class SlideView extends LinearLayout {
    private static final String TAG = "SlideView";

    private static final int STATE_OPENED = 2;


    private Scroller scroller;
    private boolean opened = false;
    private LinearLayout content;
    private OnSlideListener listener;
    /**
     * Starts as 60 dp and is replaced in init with pixels, so at density 2 it becomes 120.
     */
    private int menuWidth = 60; // Default width for slide_view_menu
    private Context context;
    private RelativeLayout deleteContainer;
    public interface OnSlideListener {
        public static final int STATE_CLOSED = 0;
        public static final int STATE_DRAGGING = 1;
        public static final int STATE_OPENED_FULL = 2;

        /**
         * Called when the SlideView starts dragging, opens or closes.
         *
         * @param who SlideView whose state changed
         * @param state STATE_CLOSED, STATE_DRAGGING or STATE_OPENED_FULL
         */
        void onSlide(View who, int state);
    }

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The merged layout must provide a LinearLayout with id view_content for addContent and a
     * TextView with id delete for setDeleteText.
     */
    private void init() {
        context = getContext();
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, R.layout.slide_view_merge, this);
        content = (LinearLayout) findViewById(R.id.view_content);
        menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));
    }

    public void setDeleteText(CharSequence charSequence){
        TextView deleteText = (TextView)findViewById(R.id.delete);
        deleteText.setText(charSequence);
    }

    /**
     * Add a View to the SlideView's content
     *
     * @param v
     */
    public void addContent(View v) {
        content.addView(v);
    }

    /**
     * Set a SlideView's listener
     *
     * @param l SlideView's listener
     */
    public void setOnSlideListener(OnSlideListener l) {
        this.listener = l;
    }
    public void close(){
        if(getScrollX() != 0){
            smoothScrollTo(0, 0);
        }
        opened = false;
    }
    /**
     * Updated after every event, including ACTION_DOWN, so the first move is measured from the
     * press point; downX and downY keep the press point for the whole gesture.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int downX = 0;
    private int downY = 0;

    /**
     * Handle the SlideView when the MotionEvent is happened.
     *
     * @param event MotionEvent
     */
    public void handleTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        int disX = 0;
        int disY = 0;
        int scrollX = getScrollX();
        Log.d(TAG, "x="+x+"  y="+y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (listener != null) {
                    listener.onSlide(this, OnSlideListener.STATE_DRAGGING);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts only if its horizontal step is at least twice its vertical one, so
                // steps of 10 and 6 are dropped because 10 < 12.
                disX = x - lastX;
                disY = y - lastY;
                // Ignore mostly vertical moves
                if (Math.abs(disX) < Math.abs(disY) * 2) {
                    break;
                }

                // A finger moving right lowers the scroll, which shifts the children right.
                int newScrollX = scrollX - disX;
                //左右滑动判断,防止重复滑动调用
                if(disX == 0) break;

                // Keeps the scroll between minus and plus menuWidth: with 120, 200 becomes 120 and
                // -150 becomes -120.
                if (newScrollX < 0 && newScrollX < -menuWidth) {
                    newScrollX = -menuWidth;
                } else if (newScrollX > menuWidth) {
                    newScrollX = menuWidth;
                }
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
                int dScrollX = 0;
                // Opens only past a quarter of menuWidth on the positive side: with 120, a scroll
                // of 31 opens, while 30 or any negative scroll closes.
                if (scrollX - menuWidth * 0.25 > 0) {
                    // A tap on an open row clears the flag, so the click that follows closes it.
                    opened = !opened || Math.abs(x - downX) + Math.abs(y - downY)
                            > ViewConfiguration.get(context).getScaledTouchSlop();
                    dScrollX = menuWidth;
                } else {
                    opened = false;
                }
                smoothScrollTo(dScrollX, 0);
                if (listener != null) {
                    listener.onSlide(this, dScrollX == 0? OnSlideListener.STATE_CLOSED : OnSlideListener.STATE_OPENED_FULL);
                }
                break;
            default:
                break;
        }

        lastX = x;
        lastY = y;
    }

    /**
     * Takes 3 ms per pixel of travel, so closing from 120 takes 360 ms; invalidate starts the
     * computeScroll steps.
     */
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta)*3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Below menuWidth it animates fully open and reports STATE_OPENED_FULL. At or past menuWidth
     * it animates back to 0 without notifying. Neither branch changes opened.
     */
    public void open(){
        if(getScrollX() < menuWidth){
            int dScrollX = menuWidth;
            smoothScrollTo(dScrollX, 0);
            if(listener != null){
                listener.onSlide(this, dScrollX == 0? OnSlideListener.STATE_CLOSED : OnSlideListener.STATE_OPENED_FULL);
            }
        } else
        {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(menuWidth)*3);
            invalidate();
        }

    }

    /**
     * Returns false after starting a close animation and true when the scroll is already 0; opened
     * and the listener are left as they are.
     */
    public boolean closeIfOpened(){
        if(getScrollX() != 0){
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(menuWidth)*3);
            invalidate();
            return false;
        }
        return true;
    }
    /**
     * Zero duration makes the next computeScroll jump straight to 0, without notifying or clearing
     * opened.
     */
    public void snapClose(){
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0);
        invalidate();
    }


    public boolean isOpened(){
        return opened;
    }

}
