/*
 * Holds a Retrofit instance whose client reports download progress. Callers create their own
 * service from it and subscribe their observable through downloadHost.
 */
package com.symerio.app.main.version.service;

import com.symerio.app.main.version.download.DownloadProgressListener;
import com.symerio.app.main.version.download.ProgressHelper;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;

/**
 * 模块apk的下载
 */
public class HostDownloadMoudle {
    private final Retrofit retrofit;

    public HostDownloadMoudle(String url, DownloadProgressListener listener) {
        // Retrofit requires the base URL's path to end in a slash, hence the appended one.
        retrofit = new Retrofit.Builder()
                .baseUrl(url + "/")
                .client(ProgressHelper.addProgress(listener).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public void downloadHost(Observable<ResponseBody> observable, Subscriber<ResponseBody> subscriber) {
        // Subscribes without changing threads; the observable decides where the work runs.
        observable.subscribe(subscriber);
    }
}
