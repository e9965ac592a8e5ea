/*
 * Requires an SMS code before opening DeviceListActivity. The screen shows the current user's
 * phone number with its middle digits masked. The send button starts a 120-second countdown and
 * requests a code. The server replies with a hashed value stored in serverCode, and the login
 * button compares the hash of the typed code with it. A Timer thread counts down and posts
 * messages to a main-thread Handler, which updates the send button. NetWorkChange events show or
 * remove a connection popup.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.NetWorkChange;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.NetErrorPopup;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.bean.DeviceVerificationBean;
import com.symerio.app.main.module.me.util.Md5Util;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class DeviceSMSActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_login_title)
    RelativeLayout rlLoginTitle;
    @BindView(R.id.tv_validate_phoneNum)
    TextView tvValidatePhoneNum;
    @BindView(R.id.edt_validate_num)
    EditText edtValidateNum;
    @BindView(R.id.btn_validate)
    Button btnValidate;
    @BindView(R.id.btn_validate_login)
    Button btnValidateLogin;
    NetErrorPopup networkDialog;
    private ProportionalDialog loadingDialog;
    /**
     * One Timer is reused across sends; each send cancels and replaces the task.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private TXXCommonSPUtils spUtils;
    /**
     * Null until a response with code "0" arrives, and overwritten by each later successful send.
     * Until then, every entered code is rejected.
     */
    private  String serverCode;

    /**
     * Created on the main thread, so messages are handled there. Message 0 is a tick that keeps
     * the button disabled and shows the remaining seconds. Message 1 ends the countdown,
     * re-enables the button and shows the resend label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    btnValidate.setEnabled(false);
                    // Values below 10 are padded to two digits: 9 is shown as "09s", while 119 is
                    // shown as "119s".
                    if (countdownSeconds < 10) {
                        btnValidate.setText("0" + countdownSeconds + "s");
                    } else {
                        btnValidate.setText(countdownSeconds + "s");
                    }
                    break;
                case 1:
                    btnValidate.setEnabled(true);
                    btnValidate.setText("重新发送");
                    break;
            }
        }
    };
    /**
     * Written by the timer thread and read by the handler when it draws each tick.
     */
    private int countdownSeconds = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicesms);
        loadingDialog = new ProportionalDialog(this);
        ButterKnife.bind(this);
        String next_warn = "我们将会向您账号绑定的手机号码";
        String end_warn = "发送验证码，请您注意查收。";
        String phoneNum = App.currentUser.getMobile();
        // An empty number, or one shorter than 11 characters, is shown unmasked. For
        // "12345678901", indices 0–2 and 7–10 are kept, giving "123****8901". Any characters after
        // the eleventh are dropped.
        if(!TextUtils.isEmpty(phoneNum)&&phoneNum.length()>=11) {
            phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
        }
        // The font tag colours only the number; Html.fromHtml turns the markup into styled text.
        String warn = next_warn + "<font color=\"#ff5722\">" + phoneNum + "</font>" + end_warn;
        tvValidatePhoneNum.setText(Html.fromHtml(warn));
        spUtils = new TXXCommonSPUtils(App.getContext(),"autoLogin");

    }

    public void startCountdown() {
        // Reset on every send, so a resend always restarts the full countdown.
        countdownSeconds = 120;
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        // Cancelling the old task keeps two tasks from decrementing the same counter.
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    cancel();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };

        // With zero delay and a one-second period, the first run drops 120 to 119 and shows
        // "119s". The run 119 seconds later reaches 0, cancels the task and re-enables the button.
        countdownTimer.scheduleAtFixedRate(countdownTask, 0, 1000);
    }

    @OnClick({R.id.btn_validate,R.id.btn_validate_login,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_validate:
                // The countdown starts before the request and does not depend on its outcome, so
                // after a failed request the button stays disabled until the count ends.
                startCountdown();
                requestVerifyCode();
                break;
            case R.id.btn_validate_login:
                // Empty input is rejected before any hashing or comparison takes place.
                if(TextUtils.isEmpty(edtValidateNum.getText().toString())){
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // the server sends the code hashed, so the input is hashed before comparing
                if(!TextUtils.isEmpty(serverCode)&&serverCode.equals(Md5Util.md5(edtValidateNum.getText().toString()).toLowerCase())){
                    // This screen finishes after opening the list, so going back from the list
                    // skips the code step.
                    Intent intent = new Intent(DeviceSMSActivity.this,DeviceListActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // This message also appears when no code has been received yet, because
                    // serverCode is still empty.
                    ToastUtils.showShort("验证码错误");
                }

                break;
        }
    }

    private void requestVerifyCode() {
        ApiClient.subscribe2(ApiClient.isalesApi().getVerifyCode(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onNext(Object o) {
                handleVerifyResult((DeviceVerificationBean) o);
            }
            public void handleVerifyResult(DeviceVerificationBean deviceVerificationBean) {
                // Only "0" and "-100" are handled; any other code leaves serverCode unchanged and
                // shows nothing.
                switch (deviceVerificationBean.getRspCode()) {
                    case "0":
                        serverCode = deviceVerificationBean.getInfo().getCompent();
                        ToastUtils.showShort("验证码发送成功");
                        break;
                    case "-100":
                        // For "-100", the loading dialog is reused to display the server's rspDesc
                        // in the dialog_verify layout, and its confirm view dismisses it.
                        loadingDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) loadingDialog.findViewById(R.id.tv_warn_msg)).setText(deviceVerificationBean.getRspDesc());
                        loadingDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops background ticks. Removing handler messages then discards
        // ticks already queued, so none update the views after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupNetWorkWindow(NetWorkChange netWorkChange) {
        // Any existing popup is dismissed first; a new one is shown only while disconnected.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
            networkDialog = null;
        }
        if (!netWorkChange.isConnected()) {
            networkDialog = new NetErrorPopup(this);
            networkDialog.showAnchored(rlLoginTitle);
        }
    }
}
