/*
 * Encodes bytes with '-' and '_' in place of '+' and '/', on one line and with no trailing '='
 * padding.
 */
package com.symerio.app.main.utils;

import android.util.Base64;

/**
 * 计划书参数的 URL 安全 Base64(无换行、无补位 =)
 */
public class Base64PlanBook {

    public static String safeUrlBase64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
