package net.bravatra.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图文混排：RelativeLayout的文字（android:text）逐行排在子view之间的空隙里，绕开子view
 */
public class MixtureTextView extends RelativeLayout {

    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private int textHeight;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textPaint.setTextSize(array.getDimension(0, 14 * getResources().getDisplayMetrics().scaledDensity));
        textPaint.setColor(array.getColor(1, Color.BLACK));
        if (array.getText(2) != null) {
            text = array.getText(2);
        }
        array.recycle();
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && textHeight > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), textHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = layoutText(null);
        if (height != textHeight) {
            // 布局过程中不能再请求布局，留到下一轮
            textHeight = height;
            post(new Relayout());
        }
    }

    private class Relayout implements Runnable {
        @Override
        public void run() {
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutText(canvas);
    }

    /**
     * 逐行排字，canvas不为空时画出来；返回排完所需的高度
     */
    private int layoutText(Canvas canvas) {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int lineHeight = metrics.descent - metrics.ascent;
        int right = getWidth() - getPaddingRight();
        int y = getPaddingTop();
        int start = 0;
        List<Rect> blocks = new ArrayList<Rect>();
        while (start < text.length() && lineHeight > 0 && right > getPaddingLeft()) {
            blocks.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE && child.getTop() < y + lineHeight && child.getBottom() > y) {
                    blocks.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
                }
            }
            Collections.sort(blocks, new RectLeftComparator(this));
            int x = getPaddingLeft();
            int lineStart = start;
            for (int i = 0; i <= blocks.size() && start < text.length(); i++) {
                int end = i < blocks.size() ? Math.min(right, blocks.get(i).left) : right;
                if (end > x) {
                    int count = textPaint.breakText(text, start, text.length(), true, end - x, null);
                    if (canvas != null) {
                        canvas.drawText(text, start, start + count, x, y - metrics.ascent, textPaint);
                    }
                    start += count;
                }
                if (i < blocks.size()) {
                    x = Math.max(x, blocks.get(i).right);
                }
            }
            if (start == lineStart && blocks.isEmpty()) {
                break;
            }
            y += lineHeight;
        }
        return y + getPaddingBottom();
    }
}
