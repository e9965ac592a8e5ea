/*
 * Progress callback: bytes read so far, expected length, and end of stream.
 */
package com.symerio.app.main.version.download;

/**
 * 下载进度的监听
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
