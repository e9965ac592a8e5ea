/*
 * Immutable string pair read directly by SignUtils through its package-private fields.
 */
package com.symerio.app.main.cache;

/**
 * 签名参数的一个键值对
 */
public class KeyValue {

    final String key;
    final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
