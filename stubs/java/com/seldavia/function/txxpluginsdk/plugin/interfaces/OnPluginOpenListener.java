// Stand-in for the host app's plug-in SDK: told whether another plug-in's screen was opened.
package com.seldavia.function.txxpluginsdk.plugin.interfaces;

public interface OnPluginOpenListener {
    void onSuccess();

    void onFailure();
}
