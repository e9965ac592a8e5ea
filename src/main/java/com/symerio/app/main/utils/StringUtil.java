/*
 * Two static helpers: one strips listed punctuation, and one reduces a URL to its scheme and
 * authority.
 */
package com.symerio.app.main.utils;

import android.net.Uri;

/**
 * 字符串处理
 */
public class StringUtil {

    /**
     * 去掉中英文标点等特殊字符，并去掉首尾空白
     */
    public static String StringFilter(String str) {
        // The trim runs after the removal, so it also drops spaces left at either end; for example
        // " a，b！ " becomes "ab".
        return str.replaceAll("[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘’；：“”。，、？]", "").trim();
    }

    /**
     * @return 链接的根地址，如 http://host:8080/path/a.apk 得到 http://host:8080/
     */
    public static String getHostName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }
}
