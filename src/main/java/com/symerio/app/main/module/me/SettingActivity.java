/*
 * Settings screen of the plugin. It shows the app version, the WeChat bind state and a quick-login
 * switch, and sends each row click to another screen, the WeChat auth request, a version check or
 * logout. Because onWxBindState carries @Subscribe, BaseActivity registers this screen on
 * EventBus, so bind changes posted elsewhere update App.currentUser and the label while the screen
 * is open. The switch and logout call the server through ApiClient.subscribe2, whose callbacks
 * arrive on the main thread, so they can touch views directly.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.bean.ChangeLogin;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.core.MeFragment;
import com.symerio.app.main.module.me.bean.WxBindState;
import com.symerio.app.main.version.TKVersionManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 设置：帮助、意见反馈、安全、关于、微信绑定、登录设备、分享二维码、登录方式开关、版本、退出登录
 */
public class SettingActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvSettingHelp;
    TextView tvSuggestionFeedback;
    TextView tvSettingSafe;
    TextView tvSettingAbout;
    TextView tvSettingState;
    RelativeLayout rlSettingBind;
    Button btnSettingLogout;
    TextView tvSettingVersionup;
    RelativeLayout rlSettingVersionup;
    TextView tvSettingVersion1;
    TextView tvSettingDevice;
    TextView tvShareQrcode;
    Switch swSettingLoad;
    TextView tv_setting_changePhone;
    TextView tv_setting_version;
    /**
     * Preferences file "autoLogin". Its "loginMethod" boolean holds the last choice the server
     * accepted and sets the switch's starting state.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * True only while onError puts the switch back, so that change is not sent to the server
     * again.
     */
    private boolean restoringLoginSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        // "1" means bound, and any other value, null included, shows unbound.
        showBindState("1".equals(App.currentUser.getIsBind()));
        try {
            // Shown as V followed by versionName, so versionName x.y appears as Vx.y. On
            // NameNotFoundException the text stays as the layout has it.
            tv_setting_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("version", e.getMessage());
        }
        // Set before the listener is attached, so showing the stored state sends no request.
        swSettingLoad.setChecked(spUtils.getBoolean("loginMethod"));
        swSettingLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the stored value is false, the user turns the switch on and the request
                // fails. onError sets the switch back to false, and without this check the
                // listener would then send a "0" request.
                if (restoringLoginSwitch) {
                    return;
                }
                changeLoginMethod(isChecked);
            }
        });
    }

    private void showBindState(boolean bind) {
        tvSettingState.setText(bind ? "已绑定" : "未绑定");
    }

    /**
     * 微信绑定状态：解绑后（BindWxActivity）与外壳收到微信授权后（WXAuthorUtil.bindWx）发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxBindState(WxBindState state) {
        // currentUser is updated too, so the next click on the bind row picks the right branch.
        App.currentUser.setIsBind(state.isBind() ? "1" : "0");
        showBindState(state.isBind());
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setting_help:
                // 帮助中心：与我的页面的帮助中心同一页面
                RePlugin.startActivity(this, MeFragment.helpCenterIntent());
                break;
            case R.id.tv_suggestion_feedback:
                Intent feedbackIntent = new Intent(this, SuggestionFeedbackActivity.class);
                feedbackIntent.putExtra("entrance_type", 0);
                startActivity(feedbackIntent);
                break;
            case R.id.rl_setting_bind:
                // Bound users go to BindWxActivity. Others start WeChat authorization with the
                // snsapi_userinfo scope, and the new state comes back later as a WxBindState
                // event.
                if ("1".equals(App.currentUser.getIsBind())) {
                    startActivity(new Intent(this, BindWxActivity.class));
                } else {
                    // 微信授权，结果由外壳收到后调用 WXAuthorUtil.bindWx()
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).sendReq(req);
                }
                break;
            case R.id.tv_setting_device:
                startActivity(new Intent(this, DeviceSMSActivity.class));
                break;
            case R.id.tv_share_qrcode:
                startActivity(new Intent(this, ShareQrcodeActivity.class));
                break;
            case R.id.tv_setting_changePhone:
                // Opens an activity of the app.login plugin by class name through RePlugin.
                RePlugin.startActivity(this, RePlugin.createIntent("app.login", "com.symerio.app.login.change_phone.MeEditActivity"));
                break;
            case R.id.btn_setting_logout:
                logOut();
                break;
            case R.id.rl_setting_versionup:
                TKVersionManager.getInstance().checkVersion(this);
                break;
        }
    }

    private void changeLoginMethod(final boolean quick) {
        // true is sent as "1" and false as "0", together with App.channel.
        ApiClient.subscribe2(ApiClient.isalesApi().changeLoginMethod(quick ? "1" : "0", App.channel), new Subscriber<ChangeLogin>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("changeLoginMethod", e.getMessage());
                // The flag wraps setChecked because the listener fires on a change made in code
                // too.
                restoringLoginSwitch = true;
                swSettingLoad.setChecked(spUtils.getBoolean("loginMethod"));
                restoringLoginSwitch = false;
            }

            @Override
            public void onNext(ChangeLogin changeLogin) {
                // Only a "0" reply stores the new choice, since the switch already shows it.
                if ("0".equals(changeLogin.getRspCode())) {
                    spUtils.put("loginMethod", quick);
                }
            }
        });
    }

    private void logOut() {
        // Sends App.userId and App.channel. A failed call shows a toast and leaves the user signed
        // in.
        ApiClient.subscribe2(ApiClient.isalesApi().logOut(App.userId, App.channel), new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("logOut", e.getMessage());
                // onError covers failed requests and failed decoding. A reply whose code is not
                // "0" reaches onNext instead and changes nothing.
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onNext(BaseBean bean) {
                if ("0".equals(bean.getRspCode())) {
                    // The stored token is emptied before the broadcast, so it is already gone when
                    // the plugin's pages start closing.
                    TXXUserSPManager.getInstance(App.getContext()).setToken("");
                    // 关闭插件的全部页面，由外壳回到登录
                    sendBroadcast(new Intent("finishTxx"));
                }
            }
        });
    }
}
