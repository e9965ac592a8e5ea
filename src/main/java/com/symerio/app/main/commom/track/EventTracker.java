/*
 * Reports analytics events through TCAgent, adding the current user's org code, staff number and
 * channel to each one. onEvent copies any String-keyed map into a Map<String, Object> for
 * reportEvent, and trackEvent and track just call onEvent.
 */
package com.symerio.app.main.commom.track;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.tendcloud.tenddata.TCAgent;
import com.symerio.app.main.App;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static String tag = EventTracker.class.getSimpleName();

    /**
     * Each user field starts as an empty string and stays empty when App.currentUser is null or
     * the value is empty. As a result, these three keys never map to null.
     */
    public static void reportEvent(Context context, String eventId, String eventLabel, Map<String, Object> params) {
        try {
            String orgCode = "";
            String staffNumber = "";
            String channel = "";
            if (App.currentUser != null) {
                orgCode = TextUtils.isEmpty(App.currentUser.getOrgCode()) ? "" : App.currentUser.getOrgCode();
                staffNumber = TextUtils.isEmpty(App.currentUser.getStaffNumber()) ? "" : App.currentUser.getStaffNumber();
                channel = TextUtils.isEmpty(App.currentUser.getChannel()) ? "" : App.currentUser.getChannel();
            }

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("orgCode", orgCode);
            mapParam.put("staffNumber", staffNumber);
            mapParam.put("channel", channel);

            // Caller params are added after the user fields, so a matching caller key wins. For
            // example, user channel A plus params {channel: B} sends B.
            if (params != null) {
                mapParam.putAll(params);
            }
            // The event is sent with RePlugin's host context, not the context argument. Any
            // exception is caught and printed, so a tracking failure never reaches the caller.
            TCAgent.onEvent(RePlugin.getHostContext(), eventId, eventLabel, mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers use these three names for reportEvent; params may be any String-keyed map.
     */
    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, ?> params) {
        reportEvent(context, eventId, eventLabel, params == null ? null : new HashMap<String, Object>(params));
    }

    public static void trackEvent(Context context, String eventId, String eventLabel, Map<String, ?> params) {
        onEvent(context, eventId, eventLabel, params);
    }

    public static void track(Context context, String eventId, String eventLabel, Map<String, ?> params) {
        onEvent(context, eventId, eventLabel, params);
    }
}
