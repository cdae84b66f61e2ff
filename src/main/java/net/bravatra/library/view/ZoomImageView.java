/*
 * Zooms and pans by changing the view's own frame instead of an image matrix. layout() records the
 * frame the parent assigns as the rest frame. A two-finger pinch resizes the frame around its
 * current centre, up to MAX_ZOOM times the rest size. A one-finger drag moves the frame only while
 * it is wider than the rest frame. Releasing while narrower than the rest frame starts
 * ZoomImageFrameSetter on a new thread, which posts ten interpolated frames back to the view about
 * 16 ms apart. onTouchEvent consumes every event.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 双指缩放的图片：缩放和拖动直接改变view自身的位置大小（setFrame）；
 * 缩得比原来小时松手，由ZoomImageFrameSetter逐帧恢复原大小。
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    /**
     * Rest frame from the last layout pass; setFrame does not go through layout, so these stay
     * fixed during gestures.
     */
    private int startLeft, startTop, startRight, startBottom;
    private boolean zooming;
    private boolean moved;
    private float lastX, lastY, startDistance;
    /**
     * Size when the pinch began; scale applies to it, so each new pinch builds on the current
     * size.
     */
    private int zoomWidth, zoomHeight;
    private final int touchSlop;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        startLeft = l;
        startTop = t;
        startRight = r;
        startBottom = b;
    }

    /**
     * 重写只为让同包的ZoomFrameRunnable能调用
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    private static float distance(MotionEvent event) {
        // Spacing of the first two pointers, in view coordinates.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not restart it.
                if (event.getPointerCount() == 2) {
                    zooming = true;
                    moved = true;
                    startDistance = distance(event);
                    zoomWidth = getWidth();
                    zoomHeight = getHeight();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2 && startDistance > 0) {
                    // With a start spacing of 200 and a current spacing of 300, scale is 1.5. A
                    // 400 px wide frame becomes 600, but never more than three times the rest
                    // width.
                    float scale = distance(event) / startDistance;
                    int width = (int) Math.min(zoomWidth * scale, (startRight - startLeft) * MAX_ZOOM);
                    int height = (int) Math.min(zoomHeight * scale, (startBottom - startTop) * MAX_ZOOM);
                    // Keeping the current centre makes the frame grow evenly on all sides; odd
                    // sizes lose a pixel in width / 2.
                    int cx = (getLeft() + getRight()) / 2, cy = (getTop() + getBottom()) / 2;
                    setFrame(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
                } else if (!zooming && getWidth() > startRight - startLeft) {
                    // 放大后单指拖动
                    int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
                    // Dragging starts only past the touch slop and then continues without it.
                    // lastX and lastY are left unchanged until the drag starts, so the slop is
                    // measured from the touch-down point.
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setFrame(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                // Picks the finger that stays down. Its view-local position plus the
                // raw-minus-local offset of the event gives its screen position, so a drag
                // continuing with that finger does not jump.
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remain) + event.getRawX() - event.getX();
                lastY = event.getY(remain) + event.getRawY() - event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only a frame narrower than the rest frame is animated back; an enlarged frame
                // stays. A touch with no drag or pinch counts as a click.
                if (getWidth() < startRight - startLeft) {
                    new Thread(new ZoomImageFrameSetter(this, getLeft(), getTop(), getRight(), getBottom())).start();
                } else if (!moved) {
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * 在后台线程里算出从当前位置回到原位置的每一帧，交给主线程用ZoomFrameRunnable设置
     */
    static class ZoomImageFrameSetter implements Runnable {

        private static final int STEPS = 10;

        /**
         * The view being restored; its rest frame fields are read on the background thread at each
         * step.
         */
        final ZoomImageView this$0;
        private final int fromLeft, fromTop, fromRight, fromBottom;

        ZoomImageFrameSetter(ZoomImageView view, int left, int top, int right, int bottom) {
            this$0 = view;
            fromLeft = left;
            fromTop = top;
            fromRight = right;
            fromBottom = bottom;
        }

        @Override
        public void run() {
            for (int i = 1; i <= STEPS; i++) {
                // Linear steps toward the rest frame: from left 100 to 0, step 3 gives 100 +
                // (-100)*3/10 = 70, and step 10 lands exactly on 0.
                Integer[] frame = {
                        fromLeft + (this$0.startLeft - fromLeft) * i / STEPS,
                        fromTop + (this$0.startTop - fromTop) * i / STEPS,
                        fromRight + (this$0.startRight - fromRight) * i / STEPS,
                        fromBottom + (this$0.startBottom - fromBottom) * i / STEPS};
                // Each frame is posted so it is applied on the view's UI thread, not on this
                // background thread.
                this$0.post(new ZoomFrameRunnable(this, frame));
                try {
                    // About one 60 Hz frame per step, about 160 ms in total; an interrupt skips
                    // the remaining frames.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
