/*
 * Holds the speech callback result, and callers can only read its two fields.
 */
package com.symerio.app.main.function.msc;

/**
 * 宿主语音合成的回调结果：code为0时播放完成，否则desc为失败原因
 */
public class SpeechResultBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
