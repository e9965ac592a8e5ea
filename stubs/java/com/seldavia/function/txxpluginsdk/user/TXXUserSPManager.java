// Stand-in for the host app's plug-in SDK: the signed-in user's token and staff number, kept in SharedPreferences.
package com.seldavia.function.txxpluginsdk.user;

import android.content.Context;
import android.content.SharedPreferences;

public class TXXUserSPManager {
    private static final String STORE = "txx_user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STAFF_NUMBER = "staffNumber";

    private final SharedPreferences preferences;

    private TXXUserSPManager(Context context) {
        preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static TXXUserSPManager getInstance(Context context) {
        return new TXXUserSPManager(context);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The signed-in user's staff number.
     */
    public String getStaffBuidler() {
        return preferences.getString(KEY_STAFF_NUMBER, null);
    }

    public void setStaffBuidler(String staffNumber) {
        preferences.edit().putString(KEY_STAFF_NUMBER, staffNumber).apply();
    }
}
