/*
 * Draws a loading spinner: a faint full ring, with a bright quarter arc that moves 8 degrees each
 * frame. Each onDraw fits the ring into the largest centred square inside the padding, draws both
 * arcs, advances the angle and, while the view is shown, schedules the next frame about 16 ms
 * later.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆环，可见时一直转动
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp converted to pixels, so 6 px at density 2.
        float width = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x44FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the arc bounds by half the stroke keeps the stroke's outer edge inside the
        // square instead of cut off at the view edge.
        float half = rimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // drawArc measures from three o'clock, so subtracting 90 makes angle 0 start the bar at
        // twelve o'clock.
        canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
        // The modulo keeps angle in [0, 360), so 45 frames make one full turn.
        angle = (angle + 8) % 360;
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
