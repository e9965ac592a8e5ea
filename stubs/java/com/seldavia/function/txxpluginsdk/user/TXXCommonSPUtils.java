// Stand-in for the host app's plug-in SDK: a named SharedPreferences store.
package com.seldavia.function.txxpluginsdk.user;

import android.content.Context;
import android.content.SharedPreferences;

public class TXXCommonSPUtils {
    private final SharedPreferences preferences;

    public TXXCommonSPUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
