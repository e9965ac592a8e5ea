/*
 * Callbacks through which speech playback reports completion or failure with an error text.
 */
package com.symerio.app.main.function.msc;

public interface MSCVoiceBroadcastListener {
    /**
     * 完成语音播放时调用
     */
    public void onVoiceBroadcastCompleted();
    /**
     * 播放失败
     */
    public void onVoiceBroadcastFailed(String errorString);
}
