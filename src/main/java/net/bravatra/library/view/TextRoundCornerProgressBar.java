/*
 * Shows the progress as a white 10sp percentage label at the right end of the bar. The label is
 * added to the inherited progressLayout once, in the constructor. Its text is rewritten each time
 * the base class runs updateProgress.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带文字的圆角进度条：进度条上显示进度百分比
 */
public class TextRoundCornerProgressBar extends BaseRoundCornerProgressBar {

    private final TextView progressText;

    public TextRoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public TextRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressText = new TextView(context);
        progressText.setTextColor(Color.WHITE);
        progressText.setTextSize(10);
        progressText.setSingleLine(true);
        progressText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The label is right-aligned both within itself and within progressLayout, so the
        // percentage sits at the right end.
        progressLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        progressLayout.addView(progressText);
    }

    @Override
    void updateProgress() {
        super.updateProgress();
        // A max of zero or less shows 0% instead of dividing. For example, progress 50 with max
        // 200 gives 25%.
        progressText.setText(Math.round(max > 0 ? progress * 100 / max : 0) + "%");
    }
}
