/*
 * Static helpers over Android display metrics and window attributes: the screen width and height
 * in pixels, and the alpha of an activity's whole window.
 */
package com.symerio.app.main.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕尺寸与窗口背景透明度
 */
public class ScreenUtils {

    /**
     * @return 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return 屏幕高度，单位px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置窗口背景透明度，弹出窗口时变暗(0.5f)，关闭时恢复(1f)
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }
}
