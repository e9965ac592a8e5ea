/*
 * Converts between dp and px using the screen density, rounding half up by adding 0.5 before the
 * int cast.
 */
package com.symerio.app.main.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
