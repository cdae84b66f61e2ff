package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 横向标题栏里的标题，高亮时底部画一条文字颜色的下划线
 */
public class NewsTitleTextView extends TextView {

    private final Paint linePaint = new Paint();
    private boolean highlighted;

    public NewsTitleTextView(Context context) {
        this(context, null);
    }

    public NewsTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlighted) {
            linePaint.setColor(getCurrentTextColor());
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, linePaint);
        }
    }
}
