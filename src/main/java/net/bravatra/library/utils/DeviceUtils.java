/*
 * Adds one alias that passes an int dp value on to the inherited dpToPx.
 */
package net.bravatra.library.utils;

import android.content.Context;

/**
 * 设备工具，getDisplayMetrics、hideSoftInput见AppUtils
 */
public class DeviceUtils extends AppUtils {

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
