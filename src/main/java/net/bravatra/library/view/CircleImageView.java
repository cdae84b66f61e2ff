/*
 * Clips the normal ImageView drawing to a circle fitted to the view's shorter side, then strokes a
 * ring around it with a paint whose colour can be changed.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形，外加一圈边框（默认白色，setBorderColor 可改）
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // One Path is reused and reset on each draw instead of being allocated in onDraw.
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring is drawn unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The stroke is centred on its circle: on a 100 by 80 view with borderWidth 4, radius is
        // 40, the image ends at 36 and the ring covers 36 to 40.
        canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint);
    }
}
