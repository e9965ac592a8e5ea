/*
 * Builds Retrofit ApiService instances and runs their Observable calls. Each facade method ends in
 * create, which builds a new Retrofit and service on every call but reuses the one OkHttpClient,
 * with Gson for bodies and RxJava call adapters. The base address is read from the string resource
 * each time. subscribe is the single place that moves a request onto the io thread and its results
 * onto the main thread.
 */
package com.symerio.app.main.commom.net;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.api.ApiService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求入口。所有服务的路径都带有各自的前缀(isales/、attendance/、preservation/ ...)，
 * 因此各个 facade 共用 R.string.api_base_url 这一个后台地址。
 */
public class ApiClient {

    /**
     * Shared by every service built here, so all of them share its connection pool and settings.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static ApiService isalesApi() {
        return api();
    }

    public static ApiService sspApi() {
        return api();
    }

    public static ApiService basicApi() {
        return api();
    }

    public static ApiService api() {
        return create(baseUrl());
    }

    /**
     * 保留 url 的路径，协议、主机和端口取自 R.string.api_base_url。
     */
    public static ApiService customApi(String url) {
        // Only the path of url is kept, so its scheme, host, port and query are dropped. url must
        // parse, or HttpUrl.get throws, and Retrofit rejects a base path that does not end in /.
        return create(baseUrl().newBuilder().encodedPath(HttpUrl.get(url).encodedPath()).build());
    }

    private static HttpUrl baseUrl() {
        return HttpUrl.get(App.getContext().getString(R.string.api_base_url));
    }

    private static ApiService create(HttpUrl baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * 在 io 线程请求，在主线程回调。
     */
    public static <T> void subscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Behaves exactly like subscribe.
     */
    public static <T> void subscribe2(Observable<T> observable, Subscriber<? super T> subscriber) {
        subscribe(observable, subscriber);
    }
}
