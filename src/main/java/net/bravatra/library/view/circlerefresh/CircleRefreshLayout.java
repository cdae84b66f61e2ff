/*
 * A pull-to-refresh container that moves its first child down and draws a progress circle in the
 * gap above it. onInterceptTouchEvent claims a downward drag once the child is at its top, and
 * onTouchEvent turns the drag into offset through setOffset. On release, offset either locks at
 * refreshHeight and onRefreshing is called, or it springs back to zero. dispatchDraw reads offset
 * and refreshing to draw the circle; stopRefresh clears both and calls onRefreshComplete.
 */
package net.bravatra.library.view.circlerefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局：内容在顶部时下拉，露出一个圆圈；拉过刷新高度松手开始刷新（圆圈转动），
 * stopRefresh 后收回。
 */
public class CircleRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefreshing();

        void onRefreshComplete();
    }

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * How far the child is translated down, in pixels; dispatchDraw draws nothing while it is 0 or
     * less.
     */
    private float offset;
    /**
     * Set only on ACTION_DOWN in onInterceptTouchEvent; onTouchEvent measures drag distances from
     * it.
     */
    private float downY;
    private float angle;
    private final int refreshHeight;
    private final int touchSlop;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircleRefreshLayout(Context context) {
        this(context, null);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64dp, so at density 2 this is 128px.
        refreshHeight = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(0xFFAAAAAA);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Calls onRefreshComplete even if no refresh was running. With offset back at 0, the spinning
     * redraw loop in dispatchDraw stops.
     */
    public void stopRefresh() {
        refreshing = false;
        setOffset(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
    }

    private View content() {
        return getChildAt(0);
    }

    private void setOffset(float value) {
        offset = value;
        if (content() != null) {
            content().setTranslationY(value);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over the gesture only when the finger has moved down by more than
                // touchSlop and the child can't scroll further up, so normal scrolling of the
                // child is left alone.
                return ev.getY() - downY > touchSlop && !content().canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 阻尼：内容只下移手指距离的一半，最多两倍刷新高度
                setOffset(Math.max(0, Math.min(refreshHeight * 2, (ev.getY() - downY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With refreshHeight 128px, a 300px drag gives offset 150, so release starts a
                // refresh; a 200px drag gives 100, so it springs back.
                if (offset >= refreshHeight) {
                    refreshing = true;
                    setOffset(refreshHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshing();
                    }
                } else {
                    setOffset(0);
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) {
            return;
        }
        // The radius grows with the pull up to refreshHeight/4, and the circle is centred in the
        // revealed gap; offset 64 of 128 gives radius 16 at y 32 and a half-drawn circle.
        float radius = Math.min(offset, refreshHeight) / 4;
        float cx = getWidth() / 2f, cy = offset / 2;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (refreshing) {
            angle = (angle + 10) % 360;
            canvas.drawArc(arcBounds, angle, 270, false, circlePaint);
            // Schedules the next frame, turning the arc 10 degrees each time, for as long as
            // refreshing holds and offset stays positive.
            postInvalidateDelayed(16);
        } else {
            // 下拉进度：圆圈随距离画满
            canvas.drawArc(arcBounds, -90, 360 * Math.min(1, offset / refreshHeight), false, circlePaint);
        }
    }
}
