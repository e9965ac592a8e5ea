/*
 * Shows an update prompt whose buttons depend on an integer flag and starts the download through
 * TKVersionManager. Flags 0 and 2 are mandatory: the negative button ends the process and the
 * dialog cannot be cancelled. Flags 1 and 3 are optional: the negative button only dismisses the
 * dialog. On confirm, flags 0 and 1 check for Wi-Fi and, when it is absent, reopen the dialog as
 * flag 2 or 3 with a warning. Flags 2 and 3 download without that check.
 */
package com.symerio.app.main.version.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.version.TKVersionManager;
import com.symerio.app.main.version.util.NetConnectUtil;

/**
 * 更新界面
 */
public class UpdateDialogManager {
    public static void show(final  int flag, final Context context, String content, String apkSize,final String downloadUrl) {
        // The dialog needs a live Activity window, so any other Context, or an Activity that is
        // finishing, shows nothing.
        if (!isContextValid(context)) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_host_update_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        ((TextView) dialogView.findViewById(R.id.tv_file_max)).setText("更新包大小：" + apkSize);
        ((TextView) dialogView.findViewById(R.id.tv_file_text)).setText(content);
        Button btnNo = ((Button) dialogView.findViewById(R.id.btn_no));
        // Any other flag value keeps the layout's default label for this button, and a click on it
        // does nothing.
        switch (flag) {
            case 0:
            case 2:
                btnNo.setText("退出");
                break;
            case 1:
            case 3:
                btnNo.setText("稍后再说");
                break;
        }
        Button btnYes = ((Button) dialogView.findViewById(R.id.btn_yes));
        btnYes.setText("立即更新");
        ((TextView) dialogView.findViewById(R.id.tv_file_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (flag) {
                    case 0:
                    case 2:
                        // Kills the app's own process; System.exit runs only if the kill has not
                        // already ended it.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                    case 1:
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已确认在非wifi网络下继续，直接下载。
                if (flag == 2 || flag == 3){
                    goToDownload(context,downloadUrl,apkSize);
                    dialog.dismiss();
                    return;
                }
                if (NetConnectUtil.isWifi(context)) {
                    goToDownload(context,downloadUrl,apkSize);
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    //循环提示。
                    if (flag == 0){
                        // Example: flag 0 on mobile data reopens with flag 2 and keeps the
                        // mandatory exit button; flag 1, or any value other than 0, reopens with
                        // flag 3.
                        show(2,context,"当前网络所处网络不是wifi，是否继续下载?",apkSize,downloadUrl);
                    }else {
                        show(3,context,"当前网络所处网络不是wifi，是否继续下载?",apkSize,downloadUrl);
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Only the mandatory flags block the back key; touches outside the dialog are ignored for
        // every flag.
        if (flag == 0 || flag == 2) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    private static boolean isContextValid(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * 开始下载升级包。
     * @param context 上下文
     * @param downloadUrl 文件下载路径
     * @param apkSize 文件大小
     */
    private  static void goToDownload(Context context,String downloadUrl,String apkSize){
        TKVersionManager manager = TKVersionManager.getInstance();
        // Hands the transfer to the TKVersionManager singleton, passing the size string along.
        manager.retrofitDownload(context,downloadUrl,apkSize);
    }

    private  static  void  downLoad(Context context,String downloadUrl){
        TKVersionManager manager = TKVersionManager.getInstance();
        manager.downLoad(context,downloadUrl);
    }
}
