// Stand-in for RePlugin's plug-in side: the facade a plug-in uses to reach the host and other plug-ins.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class RePlugin {

    /**
     * Version the host reports for an installed plug-in.
     */
    private static final int PLUGIN_VERSION = 1;

    /**
     * An Intent for the class className of the plug-in pluginName.
     */
    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, className));
        return intent;
    }

    /**
     * Starts the Intent from context; false when no Activity answers it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static int getPluginVersion(String pluginName) {
        return PLUGIN_VERSION;
    }

    /**
     * Host classes loaded by name resolve through this loader.
     */
    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }

    /**
     * The host context: the Application of the running process.
     */
    public static Context getHostContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
