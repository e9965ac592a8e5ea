/*
 * Static helpers that open a URL in an outside app and read the stored device IMEI.
 */
package com.symerio.app.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;

public class SystemUtils {

    /**
     * 打开系统内置浏览器
     */
    public static void openBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(it);
    }

    /**
     * 获取imei号
     */
    public static String getDeviceImei() {
        // Reads the host's autoLogin store under the key imei rather than querying the device.
        return new TXXCommonSPUtils(RePlugin.getHostContext(),"autoLogin").getString("imei");
    }

}
