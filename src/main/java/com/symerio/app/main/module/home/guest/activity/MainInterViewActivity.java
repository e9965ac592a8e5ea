/*
 * Shows a QR code that encodes a URL built from the current user's channel, org code and staff
 * number plus a timestamp taken from server time, and redraws it every 20 seconds. Each onResume
 * fetches the server time and builds a new timer; once the time arrives the first code is drawn
 * and the timer is scheduled, and its ticks count down on the UI thread. When the countdown
 * reaches zero, showQrCode redraws the code and advances the timestamp by 20 seconds, so each
 * code's time follows the server clock rather than the device's. onPause cancels the timer; the
 * buttons lead to the upload screen or a message list page.
 */
package com.symerio.app.main.module.home.guest.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.rsq.qrcodescan.QrCodeEncoder;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.SignUtil;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.module.home.guest.bean.CurrentTimeBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class MainInterViewActivity extends BaseActivity {

    private ImageView qrCodeView;;

    //倒计时
    private TextView timeView;
    /**
     * A new timer and task are built on each resume and cancelled on pause.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the current code; showQrCode sets it to 20 and each tick lowers it by one.
     */
    private int countdown = 0;
    /**
     * Timestamp put into the next code; the 20000 step added per 20-second code implies
     * milliseconds.
     */
    private long serverTime = 0;
    private ProportionalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_interview);
        initViews();

        // handleResponse checks the dialog for null before using it.
        dialog = new ProportionalDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取当前时间（用于生成二维码中的时间戳）
        loadCurrentTime();

    	// The timer is only built here; it is scheduled once server time arrives, so nothing
    	// counts down before the response.
    	timer = new Timer();
    	timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the countdown and the view updates
                // are posted to the UI thread.
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        // Example: showQrCode sets 20, and the following ticks show 19, 18 and so
                        // on down to 0, where the code is redrawn and the count goes back to 20.
                        countdown = countdown - 1;
                        timeView.setText("二维码" + countdown + "秒后失效");
                        if (countdown == 0) {
                        	showQrCode();
                        }
                    }
                });
            }
        };
    }

    /**
     * 获取当前时间（用于生成二维码中的时间戳）
     */
    private void loadCurrentTime() {
        showProgressDialog();

        Map<String, String> parms = new HashMap<>();
        parms.put("token", App.channel);
        // The signature is computed by SignUtil over a map holding the channel as "token", and is
        // sent with the channel.
        final String sign = SignUtil.encodeToken(parms);
        ApiClient.subscribe2(ApiClient.sspApi().getCurrentTime(App.channel, sign), new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((CurrentTimeBean) o);
            }

            @Override
            public void onCompleted() {
                DebugLog.log("dev_a", "获取当前系统时间completed");
            }

            @Override
            public void onError(Throwable e) {
                // On error no code is drawn and the timer is never scheduled, so the screen stays
                // blank until the next resume.
                dismissProgressDialog();
                DebugLog.log("dev_a", "获取当前系统时间error:" + e.getMessage());
            }

            public void handleResponse(CurrentTimeBean currentTimeBean) {
                dismissProgressDialog();

                DebugLog.log("dev_a", "获取当前系统时间:" + currentTimeBean.toString());
                switch (currentTimeBean.getRspCode()) {
                    case "0":
                        CurrentTimeBean.InfoBean info = currentTimeBean.getInfo();
                        if (info != null) {
                            String currentTime = info.getCurrentTime();
                            if (!TextUtils.isEmpty(currentTime)) {
                                // A non-numeric currentTime makes parseLong throw here.
                                serverTime = Long.parseLong(currentTime);
                                showQrCode();
                                // The first tick comes a second later, so the label drops from 20
                                // to 19 after one second. The twentieth tick, 20 seconds on,
                                // reaches 0 and regenerates the code.
                                timer.schedule(timerTask, 1000, 1000);
                            }
                        }
                        break;
                    default:
                        if (dialog != null) {
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvWarn = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvWarn.setText(currentTimeBean.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, which is why onResume creates fresh
        // timer and task objects.
        timerTask.cancel();
        timer.cancel();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		timerTask = null;
        timer = null;
	}

    /**
     *  显示二维码
     */
    private void showQrCode() {
        // The bitmap is square, with each side equal to the image view's current width.
        int size = qrCodeView.getWidth();
        String url = "https://ssp.insurer.example/prd/static/huoke/SmartInterview/index.html#/?channel=" + App.currentUser.getChannel() +
                "&company=" + App.currentUser.getOrgCode() + "&agentNum=" + App.currentUser.getStaffNumber() + "&time=" + serverTime;
        Bitmap bitmap = QrCodeEncoder.encode(url, size, size);
        qrCodeView.setImageBitmap(bitmap);
        // Example: server time T goes into the first code, then serverTime becomes T+20000, and
        // the code drawn 20 seconds later carries T+20000.
        countdown = 20;
        serverTime += 20000;//二维码20秒中失效，每次重新生成二维码后，当前时间+20秒
        timeView.setText("二维码20秒后失效");
    }

    private void initViews() {
    	
    	backView = findViewById(R.id.iv_interview_back);
    	backView.setOnClickListener(clickListener);
    	editView = findViewById(R.id.tv_interview_edit);
    	editView.setOnClickListener(clickListener);
    	talkView = findViewById(R.id.tv_interview_talk);
    	talkView.setOnClickListener(clickListener);
    	
    	qrCodeView = (ImageView) findViewById(R.id.iv_interview_qrcode);
        timeView = (TextView) findViewById(R.id.tv_interview_time);
  	
    }
    
    private View backView;
    private View editView;
    private View talkView;
    
    /**
     * Clicks are told apart by comparing the view with the stored view references.
     */
    private View.OnClickListener  clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backView) {
				finish();
			} else if (v == editView) {
				Intent intent = new Intent(MainInterViewActivity.this, MainInterViewUploadActivity.class);
				startActivity(intent);
				// The upload screen starts a new instance of this activity after a successful
				// upload, so this one finishes here.
				finish();
			} else if (v == talkView) {
                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                intent.putExtra("url", "https://ssp.insurer.example/prd/static/huoke/messageList/index.html#/");
                RePlugin.startActivity(MainInterViewActivity.this, intent);
			}
		}
	};

}
