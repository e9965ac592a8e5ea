// Stand-in for the host app's Gaode location tool, which the plug-in reaches by reflection through the host
// class loader (GaodSendAndReceiveTool.sendLocation). It answers from Android's last known location and hands
// the answer back to the plug-in, as the host does, through GaodSendAndReceiveTool.getLocation.
package com.brasalio.isalessystem.common.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.utils.GaodSendAndReceiveTool;

public class GdTool {
    private static final GdTool instance = new GdTool();

    public static GdTool getInstance() {
        return instance;
    }

    public void startLocation(String channel, String appid, String ifsdk, boolean ownerIsOa) {
        LocationManager manager = (LocationManager) RePlugin.getHostContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : manager.getProviders(true)) {
            if (location == null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            GaodSendAndReceiveTool.getInstance().getLocation("12", "no location", "", "", "", "", "", "", "");
            return;
        }
        GaodSendAndReceiveTool.getInstance().getLocation("0", "success", location.getLatitude() + "," + location.getLongitude(),
                "", "", "", location.getProvider(), "", location.getProvider());
    }
}
