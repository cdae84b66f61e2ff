/*
 * Adds nothing to ScrollView; it only provides the two constructors used from code and by XML
 * inflation.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 时光轴页面的ScrollView
 */
public class TimeScrollView extends ScrollView {
    public TimeScrollView(Context context) {
        super(context);
    }

    public TimeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
