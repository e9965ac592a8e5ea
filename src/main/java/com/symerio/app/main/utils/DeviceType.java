/*
 * Tells tablets from phones by the configured screen-size class alone, not by measured pixels.
 */
package com.symerio.app.main.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型
 */
public class DeviceType {

    /**
     * @return 屏幕尺寸为large及以上时视为平板
     */
    public static boolean isPad(Context context) {
        // The mask keeps just the size bits; large and xlarge pass, while small, normal and
        // undefined do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
