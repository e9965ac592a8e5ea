/*
 * Shows the signed-in user's avatar and nickname from App.currentUser and lets them remove the
 * account binding. Tapping the bind row opens a confirm dialog. Confirming sends an unbind request
 * keyed by App.userId and closes the screen straight away. The response is handled after that
 * point, and on success it clears the bind flag, nickname and head URL in three places: the cached
 * user record, App.currentUser and the "autoLogin" preferences. It then posts WxBindState(false)
 * on the default EventBus.
 */
package com.symerio.app.main.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.bean.WxBindState;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class BindWxActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bindwx_head)
    ImageView ivBindwxHead;
    @BindView(R.id.tv_bindwx_name)
    TextView tvBindwxName;
    @BindView(R.id.tv_bindwx_state)
    TextView tvBindwxState;
    @BindView(R.id.rl_bindwx_bind)
    RelativeLayout rlBindwxBind;
    /**
     * Preference store named "autoLogin". It is created in onCreate and written only by the unbind
     * success handler, so that handler relies on onCreate having run.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * Holds the most recent dialog so its button listeners can dismiss it. A new dialog replaces
     * it each time the bind row is tapped.
     */
    BindWeixinDialog unBindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindwx);
        ButterKnife.bind(this);

        spUtils = new TXXCommonSPUtils(App.getContext(),"autoLogin");
        // default_iv serves as both the placeholder and the error image, so a missing or failing
        // head URL still shows an avatar.
        GlideImgManager.glideLoader(this, App.currentUser.getHeadUrl(),R.mipmap.default_iv,R.mipmap.default_iv,ivBindwxHead,0);
        tvBindwxName.setText(App.currentUser.getNickName());
        // The label is set once and never updated after a successful unbind, because the activity
        // has already finished by the time the response arrives.
        tvBindwxState.setText("解除绑定");

    }

    @OnClick({R.id.iv_back, R.id.rl_bindwx_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bindwx_bind:
                // Only the bind row triggers an unbind, and only through the dialog's confirm
                // button.
                showUnBindDialog();
                break;
        }
    }
    private void showUnBindDialog() {
        unBindDialog = new BindWeixinDialog(this);
        unBindDialog.setMessage(getResources().getString(R.string.unBind));
        unBindDialog.setYesButton("确定", new BindWeixinDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                // The request goes out before finish(). Its result arrives asynchronously, so the
                // handler below updates only App state, the database and preferences, never this
                // screen's views.
                requestUnBind();
                unBindDialog.dismiss();
                finish();
                // Tracking runs after finish() and still passes this activity as context.
                EventTracker.track(BindWxActivity.this, ClickLabels.pageLabel,ClickLabels.unbindConfirm,null);
            }
        });
        unBindDialog.setNoButton("取消", new BindWeixinDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                unBindDialog.dismiss();
                // Cancelling only dismisses the dialog and records the event; no request is sent
                // and the screen stays open.
                EventTracker.track(BindWxActivity.this, ClickLabels.pageLabel,ClickLabels.unbindCancel,null);
            }
        });
        unBindDialog.show();
    }

    private void requestUnBind() {
        Map<String, String> map = new HashMap<>();
        map.put("staffNumber", App.userId);
        // The body carries a single entry, staffNumber = App.userId, and the channel is passed as
        // a separate argument.
        ApiClient.subscribe2(ApiClient.isalesApi().unBind(map,App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("unBind",e.getMessage());
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the response is a BaseBean; any other type throws
                // ClassCastException here.
                handleUnBindResult((BaseBean) o);
            }

            public void handleUnBindResult(BaseBean baseBean) {
                DebugLog.log("unBind",baseBean.getRspCode());
                // Local state is cleared only when rspCode is exactly "0" and a user id is
                // present. Any other code is logged and otherwise ignored.
                if("0".equals(baseBean.getRspCode())&&!TextUtils.isEmpty(App.userId)){
                    TXXUser user = TXXUserDBHelper.getInstance(App.getContext()).getUserFromCache(App.userId);
                    TXXUserDBHelper db = TXXUserDBHelper.getInstance(App.getContext());
                    // The cached record, App.currentUser and the preferences are all cleared, so
                    // later reads from any of these sources agree that the account is unbound.
                    user.setIsBind("0");
                    user.setNickName("");
                    user.setHeadUrl("");
                    App.currentUser.setIsBind("0");
                    App.currentUser.setNickName("");
                    App.currentUser.setHeadUrl("");
                    spUtils.put("headUrl","");
                    spUtils.put("nickName","");
                    // The modified record is written back to the cache; without this, the next
                    // getUserFromCache would return the old binding.
                    db.cacheUserInfo(user);
                    db.getUserFromCache(App.userId);
                    // Other EventBus subscribers receive WxBindState(false) and can refresh their
                    // own display of the binding.
                    EventBus.getDefault().post(new WxBindState(false));
                }
            }
        });
    }
}
