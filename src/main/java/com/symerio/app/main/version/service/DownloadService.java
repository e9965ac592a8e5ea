/*
 * Downloads an update APK on the IntentService worker thread, broadcasts progress to the plugin
 * host and launches the system installer when the download finishes. onHandleIntent reads the URL
 * and the caller tag, registers with EventBus so stopDownLoad can flip the shared stop flag, and
 * then calls download. The progress listener and the completion callback both read stop. A
 * DownLoadState event that disallows downloading therefore suppresses further progress broadcasts
 * and the install step. Every broadcast carries the caller tag so receivers can tell whose request
 * it belongs to.
 */
package com.symerio.app.main.version.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.commom.ui.KeyValueStore;
import com.symerio.app.main.utils.StringUtil;
import com.symerio.app.main.version.bean.DownLoadState;
import com.symerio.app.main.version.bean.Download;
import com.symerio.app.main.version.bean.ExitAppState;
import com.symerio.app.main.version.download.DownloadProgressListener;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * 模块下载更新服务
 */
public class DownloadService extends IntentService {
    private final static String TAG = "DownloadService";
    private String apkUrl;
    /**
     * Written on the main thread by stopDownLoad and read in the download callbacks; while true,
     * no progress is broadcast and the installer is not started.
     */
    private boolean stop = false;
    private String from;
    /**
     * Fixed location shared with downloadCompleted, which hands this file to the installer.
     */
    private File outputFile; //下载后的文件

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //获取更新地址，标识
        apkUrl = intent.getStringExtra("apkUrl");
        from = intent.getStringExtra("from");
        // One IntentService instance can handle several intents in turn, and EventBus throws if
        // the same subscriber registers twice, hence the guard.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Log.e("onHandleIntent,apkUrl",apkUrl);
        download();
    }
    int downloadCount = 0;

    /**
     * 当后台的下载始终ui主线程进行接收。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopDownLoad(DownLoadState  state){
            // stop is simply the inverse of isCanDownLoad, so a later event that allows
            // downloading resumes the broadcasts.
            if (state.isCanDownLoad()){
                stop = false;
            }else{
                stop = true;
            }
    }

    private void download() {
        /** 监听进度的改变 */
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Integer percent: 512 bytes of 2048 gives 51200 / 2048 = 25. Multiplying first in
                // long keeps precision and avoids int overflow on large files.
                int progress = (int) (bytesRead * 100 / contentLength);
                if (!stop) {
                    if (downloadCount == 0 || progress > downloadCount) {
                        Download download = new Download();
                        download.setTotalFileSize(contentLength);
                        download.setCurrentFileSize(bytesRead);
                        download.setProgress(progress);
                        Log.d("宿主，宿主，宿主", "" + progress);
                        sendIntent(download);
                    }
                }
            }
        };
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        outputFile = new File(file, "示例应用.apk");
        // Removes any earlier download so it is not left at the path the installer will read.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        String urlBase = StringUtil.getHostName(apkUrl);
        /** 开始下载 */
        new DownloadAPI(urlBase, listener).downloadAPK(apkUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                // Checked here and again inside downloadCompleted; a stop request before
                // completion skips both the 100% broadcast and the install.
                if (!stop) {
                    downloadCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void downloadCompleted() {
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);
        if (!stop) {
            KeyValueStore.put("stop", "false");
            // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to launch
            // into.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
            startActivity(intent);
            // Tells subscribers the app may exit now that the installer has been started.
            EventBus.getDefault().post(new ExitAppState(true));
        }
    }

    private void sendIntent(Download download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        intent.putExtra("from", from);
        // Sent through the host context so receivers registered in the host app get the progress.
        RePlugin.getHostContext().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onHandleIntent so the destroyed service is not left
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
