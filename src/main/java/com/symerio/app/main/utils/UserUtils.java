/*
 * Loads the logged-in user's token and id from the SDK's stored session, then copies the cached
 * user's details into App's static fields.
 */
package com.symerio.app.main.utils;

import android.text.TextUtils;

import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;

/**
 * 获取用户信息工具类
 */
public class UserUtils {
    private static String token;
    private static String staffBuilder;

    public static void initUserInfo() {
        // Null values become empty strings, so neither field is null after this call.
        token = TXXUserSPManager.getInstance(App.getContext()).getToken()==null?"":TXXUserSPManager.getInstance(App.getContext()).getToken();
        staffBuilder = TXXUserSPManager.getInstance(App.getContext()).getStaffBuidler()==null?"":TXXUserSPManager.getInstance(App.getContext()).getStaffBuidler();
        // If no id is stored, the App fields keep their earlier values. Otherwise the cache must
        // hold that user, because a null user would throw at the getIsOA call.
        if (!TextUtils.isEmpty(staffBuilder)){
            TXXUser user = TXXUserDBHelper.getInstance(App.getContext()).getUserFromCache(staffBuilder);
            App.currentUser = user;
            App.channel = token;
            App.isForeground = user.getIsOA();
            App.userId = staffBuilder;
            App.netConnected = user.getIsAgent();
        }
    }
}
