// Stand-in for the host app's speech synthesis tool, which plug-ins reach by reflection through the host
// class loader. No speech engine here: it "reads" the text for a time that grows with its length, then
// calls back the method named in startPlay on the plug-in class (its getInstance()) with {code, desc}.
package com.brasalio.isalessystem.common.utils.voicesynthesis;

import android.os.Handler;
import android.os.Looper;

public class KDSynthesisTools {
    private static final KDSynthesisTools INSTANCE = new KDSynthesisTools();
    /** Reading time per character. */
    private static final long MILLIS_PER_CHAR = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playing;

    public static KDSynthesisTools getInstance() {
        return INSTANCE;
    }

    public void startPlay(String text, final String callback, String pluginName, final String className) {
        cancel();
        final boolean empty = text == null || text.trim().isEmpty();
        playing = new Runnable() {
            @Override
            public void run() {
                playing = null;
                reply(className, callback, empty ? "{\"code\":1,\"desc\":\"empty text\"}" : "{\"code\":0,\"desc\":\"success\"}");
            }
        };
        handler.postDelayed(playing, empty ? 0 : text.length() * MILLIS_PER_CHAR);
    }

    /** Stops the text being read; no callback follows. */
    public void cancel() {
        if (playing != null) {
            handler.removeCallbacks(playing);
            playing = null;
        }
    }

    public void destory() {
        cancel();
    }

    private static void reply(String className, String callback, String json) {
        try {
            Class<?> type = Class.forName(className);
            Object target = type.getMethod("getInstance").invoke(null);
            type.getMethod(callback, String.class).invoke(target, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
