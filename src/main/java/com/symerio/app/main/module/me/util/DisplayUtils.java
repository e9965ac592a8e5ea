/*
 * Converts dp to pixels using the display density, and reads the screen width in pixels.
 */
package com.symerio.app.main.module.me.util;

import android.content.Context;

/**
 * 屏幕宽度与dp换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
