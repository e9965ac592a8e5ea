// Stand-in for the host app's plug-in SDK: opens a screen of another plug-in.
package com.seldavia.function.txxpluginsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.plugin.interfaces.OnPluginOpenListener;

public class TXXPluginManager {
    private static final TXXPluginManager INSTANCE = new TXXPluginManager();

    public static TXXPluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the Intent's class in the plug-in pluginName, then tells the listener how it went.
     */
    public void startActivity(Context context, String pluginName, Intent intent, OnPluginOpenListener listener) {
        intent.setComponent(new ComponentName(pluginName, intent.getComponent().getClassName()));
        if (RePlugin.startActivity(context, intent)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
