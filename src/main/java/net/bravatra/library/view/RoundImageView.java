/*
 * Clips whatever ImageView draws to a rounded rectangle with a 6 dp corner radius. When a positive
 * ratio is set, it also sizes its height from its measured width.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片；设置了高宽比时按宽度算出高度
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    /**
     * 高宽比
     */
    private double ratio;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setRatio(double ratio) {
        // Layout is requested only when the ratio actually changes; zero or a negative ratio
        // brings back ImageView's own measuring.
        if (ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    public void setHeightRatio(double ratio) {
        setRatio(ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored and the result is truncated, so width 300 with ratio 0.75
            // gives height 225.
            setMeasuredDimension(width, (int) (width * ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the rounded clip limited to the image content, so nothing drawn
        // after this is clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
