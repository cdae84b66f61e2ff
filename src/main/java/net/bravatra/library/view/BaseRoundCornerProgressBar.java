/*
 * Keeps max and progress in fields and resizes an inner LinearLayout to show their ratio. The
 * fields are package-visible so that ProgressLayoutListener can call updateBackground and
 * updateProgress.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.com.ixvemex.kids.R;

/**
 * 圆角进度条：圆角背景上的一段圆角进度，进度宽度 = 内宽 × progress / max。
 * 首次布局后由ProgressLayoutListener画出背景和进度。
 */
public class BaseRoundCornerProgressBar extends LinearLayout {

    LinearLayout progressLayout;
    private final float radius;
    float max = 100;
    float progress;

    public BaseRoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 30 dp corner radius in pixels, shared by the track and the bar.
        radius = 30 * getResources().getDisplayMetrics().density;
        progressLayout = new LinearLayout(context);
        // Starts at width 0; updateProgress sets the real width.
        addView(progressLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
    }

    public void setMax(float max) {
        this.max = max;
        updateProgress();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        updateProgress();
    }

    void updateBackground() {
        setBackgroundDrawable(roundRect(getResources().getColor(R.color.common_head_border_color_1)));
    }

    void updateProgress() {
        // Before layout getWidth() is 0, so values set at that point give width 0 until the layout
        // listener runs.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Capped at 1, and 0 when max is not positive: inner width 300, max 100 and progress 40
        // give 0.4 and a 120 pixel bar; progress 150 still gives 300.
        float ratio = max > 0 ? Math.min(1, progress / max) : 0;
        progressLayout.setBackgroundDrawable(roundRect(getResources().getColor(R.color.common_title_color)));
        progressLayout.getLayoutParams().width = (int) (width * ratio);
        progressLayout.requestLayout();
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
