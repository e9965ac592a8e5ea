// Stand-in for the host app's plug-in SDK: the user cache by staff number, kept in SharedPreferences as JSON.
package com.seldavia.function.txxpluginsdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;

public class TXXUserDBHelper {
    private static final String STORE = "txx_user_cache";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private TXXUserDBHelper(Context context) {
        preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static TXXUserDBHelper getInstance(Context context) {
        return new TXXUserDBHelper(context);
    }

    /**
     * Stores the user under its staff number, replacing what was there.
     */
    public void cacheUserInfo(TXXUser user) {
        preferences.edit().putString(user.getStaffNumber(), gson.toJson(user)).apply();
    }

    /**
     * The cached user of this staff number, or null.
     */
    public TXXUser getUserFromCache(String staffNumber) {
        String json = preferences.getString(staffNumber, null);
        return json == null ? null : gson.fromJson(json, TXXUser.class);
    }
}
