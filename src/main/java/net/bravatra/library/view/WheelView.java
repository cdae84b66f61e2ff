/*
 * Builds a picker from a ScrollView that holds a vertical column of fixed-height text rows, with
 * OFFSET blank rows above and below so the first and last items can reach the middle row. While
 * scrolling, onScrollChanged maps the scroll offset to selectedIndex and recolours the rows. After
 * the finger lifts, ScrollStopCheck polls every 50 ms until the offset stops changing, then snaps
 * to the row and notifies the listener. The view is always exactly 2*OFFSET+1 rows tall, and
 * dispatchDraw frames the middle row with two lines.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动的文字条目，停下时对齐到中间一行，中间一行即选中项
 */
public class WheelView extends ScrollView {

    /**
     * 选中项改变时回调
     */
    public static abstract class OnWheelViewListener {
        public abstract void onSelected(int selectedIndex, String item);
    }

    /**
     * 选中行上下各显示的条目数
     */
    private static final int OFFSET = 1;

    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels, 40dp scaled by density: a density of 2 gives 80 px.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<String>();
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;
    private final Runnable scrollStopCheck = new ScrollStopCheck();
    /**
     * Scroll offset seen at the previous stop check; an unchanged value means the scroll has
     * settled.
     */
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> list) {
        items = list;
        selectedIndex = 0;
        container.removeAllViews();
        // Child i shows item i-OFFSET. With 3 items and OFFSET 1 this creates 5 rows, the first
        // and last blank.
        for (int i = -OFFSET; i < items.size() + OFFSET; i++) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setSingleLine(true);
            text.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            container.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshItemColors();
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    public void setSelection(int index) {
        // The index is not range-checked. The scroll is posted so it runs on a later message-queue
        // pass, after the rows have been laid out.
        selectedIndex = index;
        refreshItemColors();
        post(new ScrollToSelected());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        // Throws if the list is empty, since selectedIndex is then 0.
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and forces exactly 2*OFFSET+1 rows, for example 3 × 80
        // = 240 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row and clamps to the item range. With itemHeight 80 and t 130,
        // (130+40)/80 = 2. For an empty list the min gives -1 and the max lifts it to 0.
        int index = Math.max(0, Math.min(items.size() - 1, (t + itemHeight / 2) / itemHeight));
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // A fling can keep scrolling after the lift, so snapping waits for ScrollStopCheck
            // instead of happening here.
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The middle row's top in content coordinates; adding getScrollY keeps both lines fixed on
        // screen while the rows scroll under them.
        int top = getScrollY() + itemHeight * OFFSET;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    private void refreshItemColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + OFFSET ? Color.BLACK : Color.GRAY);
        }
    }

    /**
     * 松手后等滚动停下，再对齐到选中行并回调
     */
    private class ScrollStopCheck implements Runnable {
        @Override
        public void run() {
            // The offset moved since the last check, so the fling is still running and the check
            // is re-posted.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Scrolling by selectedIndex rows puts that item in the middle row. The listener fires
            // even when the selection did not change.
            smoothScrollTo(0, selectedIndex * itemHeight);
            if (onWheelViewListener != null && !items.isEmpty()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    private class ScrollToSelected implements Runnable {
        @Override
        public void run() {
            scrollTo(0, selectedIndex * itemHeight);
        }
    }
}
