/*
 * RelativeLayout whose constructors each call an empty init, so it measures and lays out like a
 * plain RelativeLayout with no extra setup.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 成长习惯进入
 */
public class HabitsGrowUpView extends RelativeLayout {

    public HabitsGrowUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HabitsGrowUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HabitsGrowUpView(Context context) {
        super(context);
        init();
    }

    public void init() {
    }

}
