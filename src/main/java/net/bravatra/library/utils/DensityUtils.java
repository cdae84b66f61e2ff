/*
 * Two aliases that pass dp and sp values on to conversion methods inherited from AndroidUtils and
 * return their results unchanged.
 */
package net.bravatra.library.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils extends AndroidUtils {

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }
}
