/*
 * A progress snapshot with write-only setters; it is Serializable, so a whole instance can be put
 * into an Intent extra.
 */
package com.symerio.app.main.version.bean;

import java.io.Serializable;

/** Download progress, sent in the "message_progress" broadcast. */
public class Download implements Serializable {

    private int progress;
    /**
     * The sizes are long, so values past Integer.MAX_VALUE still fit.
     */
    private long currentFileSize;
    private long totalFileSize;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
