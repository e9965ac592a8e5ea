/*
 * Builds a header value from string params: sorted, joined, then Base64-encoded.
 */
package com.symerio.app.main.commom.bean;

import com.symerio.app.main.utils.Base64PlanBook;

import java.util.Map;
import java.util.TreeMap;

/**
 * txxSign 请求头：参数按键排序拼成 key=value&key=value 后做 URL 安全的 Base64，
 * 服务端解开后与请求里的参数比对。
 */
public class SignUtil {

    public static String encodeToken(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, so {b=2, a=1} gives "a=1&b=2"; a null key throws
        // NullPointerException, and a null value becomes "null".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        return Base64PlanBook.safeUrlBase64Encode(sb.toString().getBytes());
    }
}
