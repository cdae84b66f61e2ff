/*
 * A vertical layout whose first child is a header. The layout takes over vertical drags to resize
 * that header, between the title view's height and the height it had at its first layout. Upward
 * drags shrink the header while it is above that minimum; downward drags grow it back only while
 * the list is scrolled to its top. The title's alpha follows how far the header has collapsed, and
 * touches it does not take over go to the children as usual.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 可折叠头部的竖向布局：第一个子view是头部，向上拖动时头部变矮（最矮到标题栏高度），
 * 列表到顶后向下拖动时头部恢复；标题栏的透明度随折叠程度从0变到1。
 */
public class StickyLayout extends LinearLayout {

    private ListView listView;
    private View titleView;
    /**
     * Taken at the first layout where the header has a nonzero height; while it is still 0,
     * collapsing is turned off.
     */
    private int originalHeight;
    private int headerHeight;
    private float lastY;
    private final int touchSlop;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setTitleLayout(View titleLayout) {
        setTitleView(titleLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (originalHeight == 0 && getChildCount() > 0) {
            originalHeight = headerHeight = getChildAt(0).getHeight();
        }
    }

    private int minHeight() {
        // Without a title view, the header can collapse all the way to 0.
        return titleView == null ? 0 : titleView.getHeight();
    }

    private boolean listAtTop() {
        // The list counts as at its top when there is no list, when it has no rows, or when its
        // first row sits fully at the top padding.
        return listView == null || listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastY;
                // The layout takes over only after the drag passes the touch slop and the drag
                // would change the height. Resetting lastY stops the slop distance from being
                // applied as a sudden jump.
                if (originalHeight > 0 && Math.abs(deltaY) > touchSlop
                        && ((deltaY < 0 && headerHeight > minHeight())
                        || (deltaY > 0 && headerHeight < originalHeight && listAtTop()))) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After the layout takes over, each move adds the change since the previous move, so the
        // header follows the finger step by step. A downward move counts only while the list is at
        // its top, but lastY moves forward either way.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && originalHeight > 0) {
            float deltaY = ev.getY() - lastY;
            if (deltaY < 0 || listAtTop()) {
                setHeaderHeight(headerHeight + (int) deltaY);
            }
            lastY = ev.getY();
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        // The height is clamped into [minHeight, originalHeight]: with 400 and 100, asking for 50
        // gives 100.
        headerHeight = Math.max(minHeight(), Math.min(originalHeight, height));
        View header = getChildAt(0);
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
        // Alpha is the collapsed fraction: with 400 and 100, header 250 gives 150/300 = 0.5. The
        // guard avoids dividing by zero.
        if (titleView != null && originalHeight > minHeight()) {
            titleView.setAlpha((originalHeight - headerHeight) / (float) (originalHeight - minHeight()));
        }
    }
}
