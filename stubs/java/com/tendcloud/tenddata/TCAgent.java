// Stand-in for the TalkingData analytics SDK (not served by any registry): only the members this app calls.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Analytics events are not sent anywhere; each one is logged. */
public class TCAgent {

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> params) {
        Log.d("TCAgent", eventId + " / " + eventLabel + " " + params);
    }
}
