/*
 * Turns KeyValue lists into two strings: sign sorts the pairs and digests their join, while
 * appendParams encodes the values and adds them to a url in list order. Both map a null value to
 * an empty string, and both use keys as given.
 */
package com.symerio.app.main.cache;

import com.symerio.app.main.module.me.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * H5 链接的 token：参数按键排序后拼成 key=value&key=value，再取 MD5(32 位小写)。
 */
public class SignUtils {

    public static String sign(List<KeyValue> params) {
        List<String> pairs = new ArrayList<>();
        for (KeyValue kv : params) {
            pairs.add(kv.key + "=" + (kv.value == null ? "" : kv.value));
        }
        // Sorts whole "key=value" strings, so pairs with the same key fall in value order.
        Collections.sort(pairs);
        return Md5Util.md5(join(pairs));
    }

    /**
     * 把参数按原顺序拼到 url 后面(已有 ? 时用 &)。
     */
    public static String appendParams(String url, List<KeyValue> params) {
        List<String> pairs = new ArrayList<>();
        for (KeyValue kv : params) {
            try {
                pairs.add(kv.key + "=" + URLEncoder.encode(kv.value == null ? "" : kv.value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        // Empty params still add a bare ? or &, and "page?x=1" with (b, "x y") gives
        // "page?x=1&b=x+y".
        return url + (url.contains("?") ? "&" : "?") + join(pairs);
    }

    private static String join(List<String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            sb.append(sb.length() == 0 ? "" : "&").append(pair);
        }
        return sb.toString();
    }
}
