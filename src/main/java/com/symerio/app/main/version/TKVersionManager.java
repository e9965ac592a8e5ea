/*
 * Checks a remote service for a newer build and starts the services that fetch packages.
 * checkVersion queries with the app channel and package name on an IO thread, then compares the
 * reply with the installed version code on the main thread. The update dialog opens only when the
 * reply has code "0", a non-null payload and a strictly higher version code. The two download
 * methods only hand a URL to a service through an Intent extra.
 */
package com.symerio.app.main.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.version.bean.ResponseEntity;
import com.symerio.app.main.version.bean.VersionData;
import com.symerio.app.main.version.service.DownloadService;
import com.symerio.app.main.version.service.HostDownloadService;
import com.symerio.app.main.version.service.VersionApi;
import com.symerio.app.main.version.ui.UpdateDialogManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本检查与升级包下载
 */
public class TKVersionManager {
    /**
     * Single, lazily created instance; getInstance is synchronized, so concurrent first calls
     * still create only one.
     */
    private static TKVersionManager instance;

    public static synchronized TKVersionManager getInstance() {
        if (instance == null) {
            instance = new TKVersionManager();
        }
        return instance;
    }

    /**
     * 检查新版本，有比当前新的版本时显示升级框
     */
    public void checkVersion(final Activity activity) {
        // A new Retrofit client is built for each check; subscribeOn moves the request off the
        // caller's thread, and observeOn returns the reply to the main thread, where the dialog is
        // shown.
        new Retrofit.Builder()
                .baseUrl(activity.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VersionApi.class)
                .checkHostVersion(App.channel, activity.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseEntity<VersionData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseEntity<VersionData> entity) {
                        VersionData data = entity.getInfo();
                        // Example: with 12 installed, a reply of 13 shows the dialog; a reply of
                        // 12, or any code other than "0", shows nothing.
                        if ("0".equals(entity.getRspCode()) && data != null && data.getVersionCode() > versionCode(activity)) {
                            UpdateDialogManager.show(data.getFlag(), activity, data.getContent(), data.getApkSize(), data.getDownloadUrl());
                        }
                    }
                });
    }

    /**
     * Returns 0 when the package can't be found, in which case any positive remote code counts as
     * newer.
     */
    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 下载模块的apk
     */
    public void downLoad(Context context, String url) {
        context.startService(new Intent(context, HostDownloadService.class).putExtra("host_download_url", url));
    }

    /**
     * 带进度下载升级包，下载完成后安装
     */
    public void retrofitDownload(Context context, String url, String apkSize) {
        context.startService(new Intent(context, DownloadService.class).putExtra("apkUrl", url));
    }
}
