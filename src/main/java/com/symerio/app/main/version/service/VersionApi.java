/*
 * Retrofit declarations for downloading a file from an absolute URL, either as an RxJava
 * Observable or as a plain Call, and for fetching version data by token and app key.
 */
package com.symerio.app.main.version.service;

import com.symerio.app.main.version.bean.ResponseEntity;
import com.symerio.app.main.version.bean.VersionData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 模块下载以及apk下载相关
 */
public interface VersionApi {

    //下载的接口
    @GET
    Observable<ResponseBody> hostApkDownload(@Url String fileUrl);


    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the base
     * URL.
     */
    @GET("/isales/androidHotUpdate/apkUpdate")
    Observable<ResponseEntity<VersionData>>
    checkHostVersion(@Query("token") String sessionId, @Query("appKey") String appKey);

    //下载接口
    @GET
    Call<ResponseBody> retrofitDownload(@Url String fileUrl);
}
