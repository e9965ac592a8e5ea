// Stand-in for RePlugin's plug-in side: the facade under its short name, handing on to RePlugin.
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class b {

    public static Intent a(String pluginName, String className) {
        return RePlugin.createIntent(pluginName, className);
    }

    public static boolean a(Context context, Intent intent) {
        return RePlugin.startActivity(context, intent);
    }

    public static Context b() {
        return RePlugin.getHostContext();
    }

    public static int b(String pluginName) {
        return RePlugin.getPluginVersion(pluginName);
    }

    public static ClassLoader c() {
        return RePlugin.getHostClassLoader();
    }
}
