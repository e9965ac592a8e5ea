/*
 * Holds one list refresh state (none, refresh or load more), typed with an IntDef annotation so
 * lint flags any int outside the three constants.
 */
package com.symerio.app.main.module.msg.msgBase.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：对刷新状态进行管理
 */
public class ReflashTypes {
    public static final int NONE = 0;
    public static final int REFLASH = 1;
    public static final int LOAD_MORE = 2;

    /**
     * SOURCE retention means the annotation exists only for lint in source code and leaves no
     * trace at runtime.
     */
    @IntDef(value = {NONE, REFLASH, LOAD_MORE})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ReflashStatus {

    }

    /**
     * Starts at NONE; the setter does not check the value at runtime, so only lint keeps it within
     * the three constants.
     */
    @ReflashStatus
    int currentStatus = NONE;

    public void setCurrentStatus(@ReflashStatus int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @ReflashStatus
    public int getCurrentStatus() {
        return currentStatus;
    }

}
