// Stand-in for the Easemob chat SDK 2.x (not served): its unit conversion helper.
package com.easemob.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
