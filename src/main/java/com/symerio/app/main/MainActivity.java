package com.symerio.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.commom.bean.AllUnReadMsg;
import com.symerio.app.main.commom.bean.ChangeWebviewBean;
import com.symerio.app.main.commom.bean.HasMsg;
import com.symerio.app.main.commom.bean.PullExpress;
import com.symerio.app.main.commom.ui.AppActivityManager;
import com.symerio.app.main.commom.bean.SignBean;
import com.symerio.app.main.commom.bean.SignEvent;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.core.FragmentSuiXinTou;
import com.symerio.app.main.core.MainFragment;
import com.symerio.app.main.core.MainKnowledgeLibraryFragment;
import com.symerio.app.main.core.MeFragment;
import com.symerio.app.main.module.me.bean.InformationUrl;
import com.symerio.app.main.module.msg.MsgCenterActivity;
import com.symerio.app.main.module.msg.listener.PageLoadListener;
import com.symerio.app.main.module.msg.webview.WebViewFragment;
import com.symerio.app.main.ui.activity.LoadH5DialogActivity;
import com.symerio.app.main.utils.MsgUtil;
import com.symerio.app.main.utils.UserUtils;
import com.symerio.app.main.version.bean.ExitAppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import rx.Subscriber;

/**
 * 插件主页：底部的首页、待办、资讯、我的、易投五栏，各显示一个fragment。
 */
public class MainActivity extends BaseActivity implements PageLoadListener {
    TextView tvMsgCount;
    View viewLine;
    RelativeLayout rlContainer;
    ImageView ivMain;
    TextView tvMain;
    TextView tvMsg;
    TextView tvNews;
    TextView tvMe;
    LinearLayout llMain;
    ImageView ivMsg;
    LinearLayout llMsg;
    ImageView ivNews;
    LinearLayout llNews;
    ImageView ivMe;
    LinearLayout llMe;
    RelativeLayout llBar;
    ImageView ivEtou;
    TextView tvEtou;

    /**
     * 已创建的fragment，按栏目的id保存
     */
    private final android.util.SparseArray<Fragment> fragments = new android.util.SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        UserUtils.initUserInfo();
        MsgUtil.getInstance().setOnIReceivedMsg(this);
        loadSignPop();
        loadInformationUrl();
        loadUnreadCount();
        showTab(R.id.ll_main);
    }

    public void onViewClicked(View view) {
        showTab(view.getId());
    }

    /**
     * 显示栏目对应的fragment，并标记选中的栏目
     */
    private void showTab(int id) {
        Fragment target = fragments.get(id);
        if (target == null) {
            target = createFragment(id);
            if (target == null) {
                return;
            }
            fragments.put(id, target);
            getSupportFragmentManager().beginTransaction().add(R.id.rl_container, target).commitNowAllowingStateLoss();
        } else if (id == R.id.ll_msg) {
            // 再次进入待办栏时刷新页面
            EventBus.getDefault().post(new ChangeWebviewBean("1"));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment == target) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        markTab(llMain, tvMain, id);
        markTab(llMsg, tvMsg, id);
        markTab(llNews, tvNews, id);
        markTab(llMe, tvMe, id);
        tvEtou.setTextColor(id == R.id.act_frag_suixintou_ll ? Color.parseColor("#FF5722") : Color.parseColor("#999999"));
    }

    private void markTab(View row, TextView label, int id) {
        row.setSelected(row.getId() == id);
        label.setTextColor(row.getId() == id ? Color.parseColor("#FF5722") : Color.parseColor("#999999"));
    }

    /**
     * 各栏目的fragment
     */
    private Fragment createFragment(int id) {
        if (id == R.id.ll_msg) return new WebViewFragment();
        if (id == R.id.ll_main) return new MainFragment();
        if (id == R.id.act_frag_suixintou_ll) return new FragmentSuiXinTou();
        if (id == R.id.ll_news) return new MainKnowledgeLibraryFragment();
        if (id == R.id.ll_me) return new MeFragment();
        return null;
    }

    /**
     * 签到设置：首页和我的页面的签到图标、按钮和图片，以sticky的SignEvent交给它们
     */
    private void loadSignPop() {
        ApiClient.subscribe(ApiClient.basicApi().doSignPopOrNot(App.userId, "android_plugin",
                RePlugin.getPluginVersion("app.main") + "", App.channel), new Subscriber<SignBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SignBean signBean) {
                SignBean.InfoBean info = signBean.getInfo();
                if ("0".equals(signBean.getRspCode()) && info != null) {
                    SignEvent event = new SignEvent();
                    event.setHasIcoOrNot("YES".equals(info.getHasIcoOrNot()));
                    event.setPicAndButShow("YES".equals(info.getPicAndButShow()));
                    event.setGoldPoint("YES".equals(info.getGoldPoint()));
                    event.setButtonJumpUrl(info.getButtonJumpUrl());
                    event.setPictureJumpUrl(info.getPictureJumpUrl());
                    event.setPictureUrl(info.getPictureUrl());
                    EventBus.getDefault().postSticky(event);
                    // 签到弹窗：页面以 closeByNative({type:"signed"}) 关闭时首页签到图标变为已签
                    if ("YES".equals(info.getPopOrNot()) && !TextUtils.isEmpty(info.getPopUrl())) {
                        Intent pop = new Intent(MainActivity.this, LoadH5DialogActivity.class);
                        pop.putExtra("type", "h5");
                        pop.putExtra("dialogUrl", info.getPopUrl());
                        startActivity(pop);
                    }
                }
            }
        });
    }

    /**
     * 公司简介（App.region）与社区（App.language）的网址，与首页帮助图标取得的相同
     */
    private void loadInformationUrl() {
        ApiClient.subscribe(ApiClient.isalesApi().getInformationUrl(App.channel), new Subscriber<InformationUrl>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(InformationUrl informationUrl) {
                if ("0".equals(informationUrl.getRspCode()) && informationUrl.getInfo() != null) {
                    App.region = informationUrl.getInfo().getCompany();
                    App.language = informationUrl.getInfo().getCommunity();
                }
            }
        });
    }

    /**
     * 未读消息的角标：显示未读总数，为0时隐藏
     */
    private void loadUnreadCount() {
        ApiClient.subscribe(ApiClient.isalesApi().getAllUnReadMsgCount(App.channel), new Subscriber<AllUnReadMsg>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AllUnReadMsg unread) {
                if ("0".equals(unread.getRspCode()) && unread.getInfo() != null) {
                    int count = unread.getInfo().getAllUnreadMsgsNums();
                    tvMsgCount.setText(String.valueOf(count));
                    tvMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 未读消息有变化：重新取角标的数字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasMsg(HasMsg hasMsg) {
        loadUnreadCount();
    }

    /**
     * 待办类型全部已读：首页快报重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullExpress(PullExpress pullExpress) {
        MsgUtil.getInstance().updateTKKB();
    }

    /**
     * 系统权限弹窗的结果交给各栏目的fragment（其PermissionRequester）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 升级包已交给系统安装：退出插件的界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitApp(ExitAppState state) {
        AppActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 点击消息：打开消息中心的待办栏
     */
    @Override
    public void onPageLoad() {
        startActivity(new Intent(this, MsgCenterActivity.class));
    }

    /**
     * 收到新消息：更新角标
     */
    @Override
    public void onPageReset() {
        loadUnreadCount();
    }
}
