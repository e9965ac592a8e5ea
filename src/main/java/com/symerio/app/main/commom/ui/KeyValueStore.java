/*
 * Writes string values into the private preferences file named key_value_store.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;

import com.symerio.app.main.App;

/**
 * @Description:键值存储，保存在应用的SharedPreferences中
 */
public class KeyValueStore {

    private static final String NAME = "key_value_store";

    public static void put(String key, String value) {
        // apply updates memory at once and writes the file in the background, and a null value
        // removes the key.
        App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
