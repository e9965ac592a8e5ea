/*
 * Downloads an APK over HTTPS with Retrofit and saves it as a fixed file in the public Downloads
 * folder. onHandleIntent reads the host_download_url extra and passes it to downLoadAPK. That
 * method builds an OkHttp client that verifies certificates against the platform trust store. It
 * then queues an asynchronous call and streams the response body into the file. startDownload is a
 * second path: it uses HostDownloadMoudle with an RxJava subscriber, logs progress, writes the
 * same file and passes its path to installHost.
 */
package com.symerio.app.main.version.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.symerio.app.main.version.config.SSLSocketFactoryCompat;
import com.symerio.app.main.version.download.DownloadProgressListener;
import com.symerio.app.main.version.download.ProgressHelper;
import com.symerio.app.main.version.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class HostDownloadService extends IntentService {
    private static String TAG = "HostDownloadService";
    private Context mContext;
    private Intent mIntent;

    public HostDownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        mContext = this;
        mIntent = intent;
        // The intent must carry extras containing this key, because getExtras() is dereferenced
        // directly.
        String url = intent.getExtras().getString("host_download_url");
        downLoadAPK(url);
    }

    /**
     * 下载模块的apk
     * 简单下载apk的方法。
     */
    private void downLoadAPK(String url) {
        // Retrofit requires a base URL ending in "/", hence the appended slash; the request URL
        // itself comes from the @Url parameter below.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url + "/");
        OkHttpClient.Builder clientBuilder = ProgressHelper.addProgress(null);
        try {
            // Use the platform's default trust manager so that server certificates are verified
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager and casts it, relying on the default factory to put an
            // X509TrustManager first.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Passing the trust manager alongside the socket factory lets OkHttp check certificate
            // chains against the same trust store.
            clientBuilder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
        } catch (Exception e) {
            // Any failure in the trust setup aborts onHandleIntent with an unchecked exception
            // instead of building the client without it.
            throw new RuntimeException(e);
        }
        Retrofit retrofit = builder.client(clientBuilder.build()).build();
        VersionApi client = retrofit.create(VersionApi.class);
        // A full URL passed to @Url replaces the base URL, so the same string serves as both.
        Call<ResponseBody> responseBodyCall = client.retrofitDownload(url);
        // enqueue runs the request on OkHttp's threads and returns at once, so onHandleIntent
        // finishes before these callbacks run.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("演示服务器接口", "下载:onResponse");
                // A non-2xx status or an empty body is logged with the status code, and nothing is
                // written.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("HostDownloadService", "下载失败:" + response.code());
                    return;
                }
                try {
                    // Writes to the same Downloads/示例应用.apk path that DownloadService uses; an
                    // IOException is only printed.
                    FileUtils.writeFile(response.body().byteStream(),
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例应用.apk"));
                    Log.e("HostDownloadService", "下载完成");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("演示服务器接口", "下载:onFailure" + t.getStackTrace());
            }
        });
    }

    /**
     * 下载模块的apk
     */
    private void startDownload(String url) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Logs whether the callback runs on the main looper, then the integer percent,
                // e.g. 300 of 1200 bytes gives 25%.
                Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                Log.e("done", "--->" + String.valueOf(done));
            }
        };
        HostDownloadMoudle moudle = new HostDownloadMoudle(url, listener);
        VersionApi api = moudle.createService(VersionApi.class);
        // The Observable from hostApkDownload is passed to downloadHost together with this
        // subscriber; only onNext does any work.
        moudle.downloadHost(api.hostApkDownload(url),
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            InputStream is = body.byteStream();
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例应用.apk");
                            // writeFile returns the written File, and its absolute path is handed
                            // to installHost.
                            String path = FileUtils.writeFile(is, file).getAbsolutePath();
                            installHost(path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void installHost(String path) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Delegates to IntentService, which returns null, so this service can only be started, not
        // bound.
        return super.onBind(intent);
    }
}
