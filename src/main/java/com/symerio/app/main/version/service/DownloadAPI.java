/*
 * Downloads a file through VersionApi with progress reporting. The body is written to disk inside
 * the Rx chain, so the subscriber receives the written File.
 */
package com.symerio.app.main.version.service;

import com.symerio.app.main.version.download.DownloadProgressListener;
import com.symerio.app.main.version.download.ProgressHelper;
import com.symerio.app.main.version.util.FileUtils;

import java.io.File;
import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;

/**
 * 带进度下载apk
 */
public class DownloadAPI {
    private final VersionApi api;

    public DownloadAPI(String baseUrl, DownloadProgressListener listener) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ProgressHelper.addProgress(listener).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VersionApi.class);
    }

    /**
     * 在当前线程下载url到file，结束后通知subscriber
     */
    public void downloadAPK(String url, final File file, Subscriber subscriber) {
        // No scheduler is set, so the request and the file write both run on the thread that calls
        // this method.
        api.hostApkDownload(url)
                .map(body -> {
                    try {
                        return FileUtils.writeFile(body.byteStream(), file);
                    } catch (IOException e) {
                        // Wrapping the IOException lets Rx route the failure to the subscriber's
                        // onError instead of throwing it here.
                        throw new IllegalStateException(e);
                    }
                })
                .subscribe(subscriber);
    }
}
