/*
 * Builds the personal profile tab. onCreateView binds the views and registers with EventBus, then
 * shows or hides each entry based on the current user's channel and branch type, App.isForeground,
 * device type and module permission. Sign-in banner data arrives as a sticky SignEvent and is kept
 * in fields that both updateSignView and the click handler read. onResume refreshes the avatar,
 * gender, name and number from App.currentUser and, if the AC module is present, queries its red
 * dot. One debounced click handler sends each entry to a local activity or a RePlugin plugin page,
 * often with a SignUtils token, and logs a tracking event.
 */
package com.symerio.app.main.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.bean.HasVisitingCardBean;
import com.symerio.app.main.commom.bean.ShowRedPoint;
import com.symerio.app.main.commom.bean.SignEvent;
import com.symerio.app.main.commom.bean.VisitingInfoBean;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.module.me.DifferentWebActivity;
import com.symerio.app.main.module.me.InformationActivity;
import com.symerio.app.main.module.me.MeInfoActivity;
import com.symerio.app.main.module.me.SettingActivity;
import com.symerio.app.main.module.me.SuggestionFeedbackActivity;
import com.symerio.app.main.permission.PermissionModules;
import com.symerio.app.main.utils.Base64PlanBook;
import com.symerio.app.main.utils.BitmapUtil;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.DeviceType;
import com.symerio.app.main.utils.GlideCircleTransform;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 我的主页
 */
public class MeFragment extends BaseFragment {

    /**
     * Professional-photo entry: hidden when App.isForeground is true, shown otherwise, and it
     * opens a fixed web page when tapped.
     */
    @BindView(R.id.rl_job_picture)
    RelativeLayout rl_job_picture;
    /**
     * Avatar image, reloaded on every onResume from the head URL or from a gender-based default
     * picture.
     */
    @BindView(R.id.iv_me_head)
    ImageView ivMeHead;
    /**
     * Toggle between staff number and receipt number; it is only made visible for channel "3"
     * users whose two numbers differ.
     */
    @BindView(R.id.tv_change_staffnumber)
    TextView tvChangeStaffNumber;
    @BindView(R.id.iv_me_gender)
    ImageView ivMeGender;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_num)
    TextView tvMeNum;
    @BindView(R.id.tv_me_sign)
    TextView tvMeSign;
    @BindView(R.id.ll_me_sign)
    LinearLayout llMeSign;
    @BindView(R.id.tv_me_honor)
    TextView tvMeHonor;
    @BindView(R.id.tv_me_heka)
    TextView tvMeHeka;
    /**
     * Not bound by ButterKnife: it is looked up by id in onCreateView and sized to the status bar
     * height so that content starts below the bar.
     */
    public TextView fragMeTv;
    @BindView(R.id.iv_me_setting)
    ImageView ivMeSetting;
    @BindView(R.id.iv_me_sign)
    ImageView ivMeSign;
    @BindView(R.id.tv_me_different)
    TextView tvMeDifferent;
    @BindView(R.id.tv_me_feedback)
    TextView tvMeFeedback;
    @BindView(R.id.tv_me_attendance)
    TextView tvMeAttendance;
    @BindView(R.id.tv_me_poster)
    TextView tvMePoster;
    @BindView(R.id.tv_me_weshop)
    TextView tvMeWeShop;
    @BindView(R.id.tv_me_collect)
    TextView tvMeCollect;
    @BindView(R.id.tv_me_kehu)
    TextView tvMeKehu;
    @BindView(R.id.tv_me_my_card)
    TextView tvMeMyCard;
    @BindView(R.id.tv_me_personal_card)
    TextView tvMePersonalCard;
    @BindView(R.id.tv_me_jifen)
    TextView tvMeJifen;
    @BindView(R.id.tv_me_jiazu)
    TextView tvMeJiazu;
    @BindView(R.id.rl_me_taikang)
    RelativeLayout rlMeTaikang;
    @BindView(R.id.rl_me_suggestion)
    RelativeLayout rlMeSuggestion;
    @BindView(R.id.rl_me_ac)
    RelativeLayout rlMeAc;
    @BindView(R.id.tv_me_ac)
    TextView tvMeAc;
    /**
     * Dialog built in initLoadingDialog2 on each onCreateView, cancelable by the user.
     */
    private Dialog loadingDialog2;
    /**
     * Built from the screen width, with the height one quarter of the width, and applied to the
     * sign picture.
     */
    private LinearLayout.LayoutParams signLayoutParams; // 签到宽高
    /**
     * Preferences helper opened on the "autoLogin" store; its "yinbao_change_staffnumber" flag
     * decides which number is shown and which one the micro-shop link carries.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Inflated only while null, so a later onCreateView on the same instance reuses the existing
     * view tree.
     */
    private View rootView;
    private App app;
    private boolean firstVisible = true;
    private ProportionalDialog staffNumberDialog;
    /**
     * Set in onCreateView from the module permission check; onResume reads it to decide whether to
     * ask for the AC red dot.
     */
    private boolean hasAcModule = false;

    //用于标识显示还是隐藏本页面的签到按钮和签到图片,默认为不显示
    private boolean picAndButtonShow = false;
    /**
     * Target of the sign button; stays empty until a SignEvent arrives, so a tap before then
     * builds a URL with an empty base.
     */
    private String buttonJumpUrl = "";
    /**
     * Target of the sign picture, filled by changeSignStatus.
     */
    private String pictureJumpUrl = "";
    /**
     * Image for the sign banner, loaded by updateSignView.
     */
    private String pictureUrl = "";

    /**
     * Time of the last accepted click in milliseconds; onViewClicked compares against it to drop
     * repeat taps.
     */
    private long lastClickTime = 0;

    /**
     * Inflates or reuses the layout, binds views, registers for events, sizes the sign picture,
     * then sets entry visibility. Visibility rules run in a fixed order, and later checks (pad, AC
     * permission) override earlier ones for the same view.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The dialog needs only the context, so it is built before the layout is inflated.
        initLoadingDialog2();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        }
        // Binding must come before the EventBus registration below, because registering delivers
        // any sticky SignEvent at once and changeSignStatus then touches the bound sign views.
        unbinder = ButterKnife.bind(this, rootView);

        //注册通知订阅
        EventBus.getDefault().register(this);

        // Example: a 1080-pixel-wide display gives the sign picture 1080 × 270 pixels.
        int widthPixels = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        signLayoutParams = new LinearLayout.LayoutParams(widthPixels, widthPixels / 4);
        ivMeSign.setLayoutParams(signLayoutParams);

        // The flag read from this store also drives the number shown in onResume and the toggle in
        // onViewClicked.
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        // Entries inside this block appear only when App.isForeground is false: channel "4" gets
        // the custom-activity entry, and channels "4", "3" and "1" get the my-card entry.
        if (!App.isForeground) {
            if ("4".equals(App.currentUser.getChannel())) {//我的定制
                tvMeDifferent.setVisibility(View.VISIBLE);
            }

            //我的名片
            String channel = App.currentUser.getChannel();
            if ("4".equals(channel) || "3".equals(channel) || "1".equals(channel)) {
                tvMeMyCard.setVisibility(View.VISIBLE);
            }
        }
        //我的荣誉、微商城、我的积分、我的考勤
        String channel = App.currentUser.getChannel();
        // Channel "2" shows the honor, shop, points, attendance, personal-card and feedback
        // entries and hides the customer, poster, greeting-card and suggestion entries.
        if (!App.isForeground && "2".equals(channel)) {
            tvMeHonor.setVisibility(View.VISIBLE);
            tvMeWeShop.setVisibility(View.VISIBLE);
            tvMeJifen.setVisibility(View.VISIBLE);
            tvMeAttendance.setVisibility(View.VISIBLE);
            tvMePersonalCard.setVisibility(View.VISIBLE);
            tvMeFeedback.setVisibility(View.VISIBLE);
            tvMeKehu.setVisibility(View.GONE);
            tvMePoster.setVisibility(View.GONE);
            tvMeHeka.setVisibility(View.GONE);
            rlMeSuggestion.setVisibility(View.GONE);
        }
        //银保显示考勤
        if (!App.isForeground && "3".equals(channel)) {
            // Channel "3" adds only the attendance entry on top of the defaults.
            tvMeAttendance.setVisibility(View.VISIBLE);
        }
        // Applies whatever sign state is present now: either values just delivered by a sticky
        // event, or the default picAndButtonShow false, which hides the banner.
        updateSignView();

        //工号切换显示
        if ("3".equals(App.currentUser.getChannel())
                && !"".equals(App.currentUser.getReceiptno())
                && !App.currentUser.getStaffNumber().equals(App.currentUser.getReceiptno())) {
            // Reached only for channel "3" when the receipt number is non-empty and differs from
            // the staff number; getStaffNumber() is dereferenced, so it must be non-null here.
            tvChangeStaffNumber.setVisibility(View.VISIBLE);
        }

        //家族显示
        String branchType = App.currentUser.getBranchType();
        // && binds tighter than ||, so this reads as channel "2", or channel "3" with branch type
        // "10". Example: channel "3" with branch "10" shows the family entry, while channel "3"
        // with branch "1" hides it.
        if (!App.isForeground && ("2".equals(channel) || "3".equals(channel) && "10".equals(branchType))) {
            tvMeJiazu.setVisibility(View.VISIBLE);
        } else {
            tvMeJiazu.setVisibility(View.GONE);
        }
        // Same App.isForeground flag as above: true hides the job-photo entry.
        if (App.isForeground) {
            rl_job_picture.setVisibility(View.GONE);
        } else {
            rl_job_picture.setVisibility(View.VISIBLE);
        }

        //平板隐藏贺卡
        if (DeviceType.isPad(getContext())) {
            // Runs after the channel rules, so a pad hides the greeting card whatever the channel
            // block did.
            tvMeHeka.setVisibility(View.GONE);
        }
        //判断AC互通权限
        if (PermissionModules.isHaveModuleForPath("/1038")) {
            // The result is kept in hasAcModule so that onResume can skip the red-dot request for
            // users without the module.
            rlMeAc.setVisibility(View.VISIBLE);
            hasAcModule = true;
        } else {
            hasAcModule = false;
            rlMeAc.setVisibility(View.GONE);
        }

        // The status bar height is -1 when getStatusBarHeight cannot read it.
        fragMeTv = (TextView) rootView.findViewById(R.id.frag_me_tv);
        fragMeTv.setHeight(getStatusBarHeight());

        //初始化修改工号弹窗
        staffNumberDialog = new ProportionalDialog(getContext());

        // Cached application instance, set last after the view is ready.
        app = App.getInstance();
        return rootView;
    }


    /**
     * 动态修改签到按钮以及签到图片的显示隐藏
     *
     * @param signEvent 接收注册监听的事件参数
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void changeSignStatus(SignEvent signEvent) {
        // Copies the four values from the event, then redraws. Because the subscription is sticky,
        // the latest SignEvent is also delivered during registration in onCreateView.
        // ThreadMode.POSTING runs this on whichever thread posts.
        buttonJumpUrl = signEvent.getButtonJumpUrl();
        pictureJumpUrl = signEvent.getPictureJumpUrl();
        pictureUrl = signEvent.getPictureUrl();
        picAndButtonShow = signEvent.isPicAndButShow();
        updateSignView();
    }

    /**
     * Shows both the sign text and its layout and loads pictureUrl with the disk cache turned off,
     * so a new picture at the same URL is fetched again; the default image covers loading and
     * errors. When picAndButtonShow is false, both views are hidden and no load happens.
     */
    private void updateSignView() {
        if (picAndButtonShow) {
            tvMeSign.setVisibility(View.VISIBLE);
            llMeSign.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(pictureUrl)
                    .placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivMeSign);
        } else {
            tvMeSign.setVisibility(View.GONE);
            llMeSign.setVisibility(View.GONE);
        }
    }

    /**
     * 请求AC互通小红点的显示状态，请求失败时不显示
     */
    private void requestAcRedPoint() {
        // If App.currentUser is null, both query values stay null and are passed as null to the
        // request.
        String managerNo = null;
        String managerCompany = null;
        TXXUser user = App.currentUser;
        if (user != null) {
            managerCompany = user.getOrgCode();
            managerNo = user.getStaffNumber();
        }
        // Response arrives through an rx Subscriber; onNext decides visibility and onError hides
        // the dot.
        ApiClient.subscribe(ApiClient.customApi("https://operation.mobile.lifeco.example/operation/reservation/").queryRedPoint(managerNo, managerCompany),
                new Subscriber<ShowRedPoint>() {
                    @Override
                    public void onCompleted() {
                        DebugLog.log("MeTag", "显示小红点否(AC互通)completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("MeTag", "显示小红点否(AC互通)error:" + e.getMessage());
                        // ButterKnife's unbind sets bound fields to null, so a response that comes
                        // back after onDestroyView stops here instead of touching a released view.
                        if (tvMeAc == null) {
                            return;
                        }
                        tvMeAc.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ShowRedPoint showRedPoint) {
                        DebugLog.log("MeTag", "显示小红点否(AC互通):" + showRedPoint.toString());
                        if (tvMeAc == null) {
                            return;
                        }
                        // Only a response code of 0 shows the dot; any other code hides it.
                        if (showRedPoint.getCode() == 0) {
                            tvMeAc.setVisibility(View.VISIBLE);
                        } else {
                            tvMeAc.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Runs on every return to the tab so that edits to App.currentUser made elsewhere show up.
     * App.currentUser is dereferenced without a check, so it must be set before this page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        TXXUser user = App.currentUser;
        // A non-empty head URL goes through GlideImgManager; otherwise a bundled picture chosen by
        // gender is converted to bytes and drawn as a circle.
        if (!TextUtils.isEmpty(user.getHeadUrl())) {
            GlideImgManager.glideLoader(getActivity(), user.getHeadUrl(), R.mipmap.default_iv,
                    R.mipmap.default_iv, ivMeHead, 0);
        } else {
            // Gender "1" uses the boy picture, "0" the girl picture, and any other value,
            // including null, the neutral one.
            if ("1".equals(user.getGender())) {
                Glide.with(getActivity()).load(BitmapUtil.bitmap2Bytes(getActivity(), R.mipmap.boy))
                        .placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv)
                        .transform(new GlideCircleTransform(getActivity())).into(ivMeHead);
            } else if ("0".equals(user.getGender())) {
                Glide.with(getActivity()).load(BitmapUtil.bitmap2Bytes(getActivity(), R.mipmap.girl))
                        .placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv)
                        .transform(new GlideCircleTransform(getActivity())).into(ivMeHead);
            } else {
                Glide.with(getActivity()).load(BitmapUtil.bitmap2Bytes(getActivity(), R.mipmap.nosex))
                        .placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv)
                        .transform(new GlideCircleTransform(getActivity())).into(ivMeHead);
            }
        }

        // Gender "1" and "0" set the matching icon; any other value hides the icon.
        if ("1".equals(user.getGender())) {
            ivMeGender.setBackgroundResource(R.mipmap.me_gender_male);
        } else if ("0".equals(user.getGender())) {
            ivMeGender.setBackgroundResource(R.mipmap.me_gender_female);
        } else {
            ivMeGender.setVisibility(View.GONE);
        }

        // A null or empty name shows as an empty string; otherwise surrounding spaces are trimmed.
        tvMeName.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName().trim());
        // The stored flag picks the receipt number when true and the staff number otherwise, the
        // same choice the toggle button makes.
        if (spUtils.getBoolean("yinbao_change_staffnumber")) {
            tvMeNum.setText(user.getReceiptno());
        } else {
            tvMeNum.setText(user.getStaffNumber());
        }

        //判断AC互通权限
        if (hasAcModule) {
            // Issued on every resume, so the dot follows the server state each time the tab is
            // shown.
            requestAcRedPoint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register and bind in onCreateView; bound view fields must not be used after this.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * 帮助中心页面（我的页面与设置页面共用）
     */
    public static Intent helpCenterIntent() {
        // Opens the webview plugin's older web page with sharing turned on and no share id; the
        // logo extra is empty.
        Intent helpCenterIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
        helpCenterIntent.putExtra("title", "帮助中心");
        helpCenterIntent.putExtra("url", "https://sspuat.lifeco.example/agentcenter/html/bzzx/pages/bzzx/bzzx.html");
        helpCenterIntent.putExtra("logoUrl", "");//分享icon
        helpCenterIntent.putExtra("canShare", true);//可否分享
        helpCenterIntent.putExtra("needShareId", false);//不需要分享ID
        helpCenterIntent.putExtra("type", 200);
        return helpCenterIntent;
    }

    /**
     * Single handler for every entry listed in the annotation. Taps within a second of the last
     * accepted one are dropped; each accepted tap opens a local activity or a plugin page, and
     * most branches also log a tracking event under the page label.
     */
    @OnClick({R.id.iv_me_head, R.id.tv_me_sign, R.id.tv_me_weshop, R.id.tv_me_poster,
            R.id.tv_me_honor, R.id.tv_me_heka, R.id.tv_me_jifen, R.id.tv_me_different, R.id.tv_me_my_card,
            R.id.tv_me_feedback, R.id.tv_me_kehu, R.id.tv_me_collect, R.id.rl_me_suggestion,
            R.id.tv_me_jiazu, R.id.rl_me_taikang, R.id.iv_me_sign, R.id.tv_me_attendance, R.id.tv_change_staffnumber,
            R.id.tv_me_personal_card, R.id.rl_me_ac, R.id.iv_me_setting, R.id.rl_me_help, R.id.rl_me_information
            , R.id.rl_job_picture})
    public void onViewClicked(View view) {

        /**
         * 防止连续点击
         */
        long time = System.currentTimeMillis();
        // Example: after a tap accepted at 5000 ms, a tap at 5800 ms is dropped (800 ≤ 1000)
        // without moving lastClickTime, and a tap at 6001 ms is accepted.
        if (time - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = time;

        switch (view.getId()) {
            case R.id.iv_me_head:
                getActivity().startActivity(new Intent(getActivity(), MeInfoActivity.class));
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_HEAD, null);
                break;
            case R.id.iv_me_setting:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_SETTING, null);
                break;
            // The sign URL is built from buttonJumpUrl, which changeSignStatus supplied.
            case R.id.tv_me_sign:
                //签到
                List<KeyValue> list = new ArrayList<>();
                list.add(new KeyValue("jcToken", App.channel));
                // The token is SignUtils's signature over the single jcToken pair, and the same
                // App.channel value is placed in the query next to it.
                String token = SignUtils.sign(list);
                // A query starting with "?" is appended directly, so the jump URL from the event
                // is used as a base without its own query.
                String signUrl = buttonJumpUrl + "?jcToken=" + App.channel + "&token=" + token;
                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                intent.putExtra("url", signUrl);
                intent.putExtra("entryType", "签到");
                RePlugin.startActivity(getActivity(), intent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_SIGN_BUTTON, null);
                break;
            case R.id.tv_change_staffnumber:
                // A plain String event, so only subscribers to String events on the bus receive
                // it.
                EventBus.getDefault().post("change_staffnumber");
                // Flips the stored flag and shows the other number right away. The same flag later
                // decides what onResume shows and which number the micro-shop link sends.
                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                    tvMeNum.setText(App.currentUser.getStaffNumber());
                    spUtils.put("yinbao_change_staffnumber", false);
                } else {
                    tvMeNum.setText(App.currentUser.getReceiptno());
                    spUtils.put("yinbao_change_staffnumber", true);
                }
                // The dialog size of 218 × 247 dp is converted to pixels for the current screen
                // density.
                staffNumberDialog.showAtPosition(R.layout.dialog_change_staffnumber, DensityUtil.dp2px(getContext(), 218),
                        DensityUtil.dp2px(getContext(), 247), 0, 0);
                // The listener is attached after showAtPosition, which is passed the layout that
                // contains the confirm view.
                staffNumberDialog.findViewById(R.id.tv_change_success).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        staffNumberDialog.dismiss();
                    }
                });
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_CHANGE_STAFF_NUMBER, null);
                break;
            case R.id.tv_me_honor:
                //我的荣誉
                Intent honorIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                honorIntent.putExtra("url", "http://ssp.lifeco.example/prd/static/huoke/myHonor/#/?hasTitle=y");
                RePlugin.startActivity(getActivity(), honorIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_HONOR, null);
                break;
            case R.id.tv_me_collect:
                //我的收藏
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_COLLECT, null);
                Intent collectIntent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.point.MeCollectionActivity");
                RePlugin.startActivity(getActivity(), collectIntent);
                break;
            case R.id.tv_me_jifen:
                //我的积分
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_POINTS, null);
                Intent pointIntent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.point.MyPointsActivity");
                RePlugin.startActivity(getActivity(), pointIntent);
                break;
            case R.id.tv_me_weshop:
                //微商城
                if (App.currentUser == null) {
                    return;
                }
                List<KeyValue> keyValues = new ArrayList<>();
                JSONObject object = new JSONObject();
                try {
                    object.put("fromId", "isales_b");
                    // Empty or null fields become the literal text "null", both in agentInfo and
                    // in the signed pairs.
                    String staffNumber = TextUtils.isEmpty(App.currentUser.getStaffNumber()) ? "null" : App.currentUser.getStaffNumber();
                    String channel = TextUtils.isEmpty(App.currentUser.getChannel()) ? "null" : App.currentUser.getChannel();
                    String branchType = TextUtils.isEmpty(App.currentUser.getBranchType()) ? "null" : App.currentUser.getBranchType();
                    String branchOffice = TextUtils.isEmpty(App.currentUser.getOrgCode()) ? "null" : App.currentUser.getOrgCode();
                    // Example with the flag off, channel "2", branch "1", org "8600" and staff
                    // "A1": agentInfo is "2_1_0_8600_null_null_null_A1". With the flag on, the
                    // third field is "1" and the receipt number is used.
                    if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                        object.put("agentInfo", channel + "_" + branchType + "_1_" + branchOffice
                                + "_null_null_null_" + App.currentUser.getReceiptno());
                    } else {
                        object.put("agentInfo", channel + "_" + branchType + "_0_" + branchOffice
                                + "_null_null_null_" + App.currentUser.getStaffNumber());
                    }
                    // The JSON text, holding fromId and agentInfo, is turned into URL-safe Base64
                    // so it can go in the query as param.
                    String param = Base64PlanBook.safeUrlBase64Encode(object.toString().getBytes());
                    // The signed pairs match the query values channel, branchOffice, staffNumber
                    // and param, and the token is appended last.
                    keyValues.add(new KeyValue("channel", channel));
                    keyValues.add(new KeyValue("branchOffice", branchOffice));
                    keyValues.add(new KeyValue("staffNumber", staffNumber));
                    keyValues.add(new KeyValue("param", param));
                    String weshopUrl = "https://ssp.life.lifeco.example/prd/microShop/index.html#/mainPage?channel=" + channel + "&branchOffice=" + branchOffice
                            + "&staffNumber=" + staffNumber + "&param=" + param + "&token=" + SignUtils.sign(keyValues);
                    Intent mallIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    mallIntent.putExtra("url", weshopUrl);
                    RePlugin.startActivity(getActivity(), mallIntent);
                    EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_WESHOP, null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_me_poster:
                //微海报
                DebugLog.log("PosterTag", "weihaibao--------------------------------");
                Intent postIntent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.micropost.activity.MicroPostActivity");
                // Channels "2", "3" and "5" ask the poster page to show its bar; any other
                // channel, or a null one, does not.
                if ("2".equals(App.currentUser.getChannel()) || "3".equals(App.currentUser.getChannel()) || "5".equals(App.currentUser.getChannel())) {
                    postIntent.putExtra("isShowBar", true);
                } else {
                    postIntent.putExtra("isShowBar", false);
                }
                RePlugin.startActivity(getActivity(), postIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_POSTER, null);
                break;
            case R.id.tv_me_different:
                //我的定制活动
                Intent differentIntent = new Intent(getActivity(), DifferentWebActivity.class);
                getActivity().startActivity(differentIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_DIFFERENT, null);
                break;
            case R.id.tv_me_my_card:
                // The button is disabled until the request ends; the subscriber's onCompleted or
                // onError turns it back on, which blocks repeat requests.
                tvMeMyCard.setEnabled(false);
                //我的名片
                String channel = App.currentUser.getChannel();
                // Channels "3" and "1" use the has-card check. Any other channel, which by the
                // visibility rules means "4", uses the info query.
                if ("3".equals(channel) || "1".equals(channel)) { // 1,进行查询名片信息 3 代表银保
                    jumpToVisitingCard(getContext(), tvMeMyCard, channel);
                } else {
                    queryVisitingCardAndJump(getContext(), tvMeMyCard);
                }

                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_CARD, null);
                break;
            // Same token scheme as the sign button, with canShake=y added, opening pictureJumpUrl.
            case R.id.iv_me_sign:
                List<KeyValue> list2 = new ArrayList<>();
                list2.add(new KeyValue("jcToken", App.channel));
                String token2 = SignUtils.sign(list2);
                //签到图片
                String signUrl2 = pictureJumpUrl + "?canShake=y&jcToken=" + App.channel + "&token=" + token2;
                Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                intent2.putExtra("url", signUrl2);
                RePlugin.startActivity(getActivity(), intent2);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_SIGN_PICTURE, null);
                break;
            case R.id.tv_me_attendance:
                //考勤
                //打开考签插件页面
                Intent bluetoothIntent = new Intent();
                // SDK_INT > 17 means API 18 and above; older devices go straight to the Bluetooth
                // error page.
                if (Build.VERSION.SDK_INT > 17) {  //API 18 以下打开蓝牙签到错误页
                    if (App.currentUser != null && !TextUtils.isEmpty(App.currentUser.getChannel())) {
                        if ("3".equals(App.currentUser.getChannel())) {//银保
                            bluetoothIntent = RePlugin.createIntent("app.sign", "com.symerio.app.sign.commom.ui.BluetoothSignOneActivity");
                        } else if ("2".equals(App.currentUser.getChannel())) {
                            bluetoothIntent = RePlugin.createIntent("app.sign", "com.symerio.app.sign.commom.ui.BluetoothSignOneActivity");
                        }
                    }
                } else {
                    bluetoothIntent = RePlugin.createIntent("app.sign", "com.symerio.app.sign.commom.ui.BluetoothSignErrorActivity");
                }
                RePlugin.startActivity(getActivity(), bluetoothIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_ATTENDANCE, null);
                break;
            case R.id.tv_me_personal_card:
                // Disabled the same way as my-card until queryVisitingCardAndJump's request
                // finishes.
                tvMePersonalCard.setEnabled(false);
                //个人名片
                queryVisitingCardAndJump(getContext(), tvMePersonalCard);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_CARD, null);
                break;
            // The feedback text and the suggestion row open the same page with entrance_type 0.
            case R.id.tv_me_feedback:
            case R.id.rl_me_suggestion:
                //意见反馈
                Intent feedbackIntent = new Intent(getActivity(), SuggestionFeedbackActivity.class);
                feedbackIntent.putExtra("entrance_type", 0);
                startActivity(feedbackIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_FEEDBACK, null);
                break;
            case R.id.tv_me_kehu:
                //客户
                Intent customIntent = RePlugin.createIntent("app.custom", "com.symerio.app.custom.module.custom.ui.CustomerManagerActivity");
                // The customer page receives App.userId under the "id" key.
                customIntent.putExtra("id", App.userId);
                RePlugin.startActivity(getContext(), customIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_CUSTOMER, null);
                break;
            case R.id.tv_me_jiazu:
                //我的家族
                Intent familyIntent = RePlugin.createIntent("app.jiazu", "com.symerio.app.jiazu.jiazu_module.main.activity.FamilyMainActivity");
                familyIntent.putExtra("AGTNO_TAG", "");
                familyIntent.putExtra("mode_token", "private");
                RePlugin.startActivity(getActivity(), familyIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_FAMILY, null);
                break;
            case R.id.tv_me_heka:
                //贺卡
                Intent insuranceCardIntent = new Intent(getActivity(), KnowledgeListActivity.class);
                // Opens the local knowledge list with fixed module and class ids and the
                // greeting-card center title.
                insuranceCardIntent.putExtra("moduleId", "1");
                insuranceCardIntent.putExtra("scdClassId", "34");
                insuranceCardIntent.putExtra("moduleName", "");
                insuranceCardIntent.putExtra("scdClassName", "贺卡中心");
                insuranceCardIntent.putExtra("mssFlag", "0");
                getActivity().startActivity(insuranceCardIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_GREETING_CARD, null);
                break;
            case R.id.rl_me_taikang:
                Intent portalIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                // Opens whatever URL App.region holds in the webview plugin.
                portalIntent.putExtra("url", App.region);
                RePlugin.startActivity(getActivity(), portalIntent);
                break;
            case R.id.rl_me_help:
                //帮助中心
                RePlugin.startActivity(getActivity(), helpCenterIntent());
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_HELP, null);
                break;
            case R.id.rl_me_information:
                //资料认证
                getActivity().startActivity(new Intent(getActivity(), InformationActivity.class));
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_INFORMATION, null);
                break;
            case R.id.rl_me_ac:
                //AC互通
                TXXUser user = App.currentUser;
                // Returns without opening anything when no user is logged in.
                if (user == null) {
                    return;
                }
                // Signs the four pairs managerCompany, managerNo, managerChannel and channelId
                // "3"; the same values appear in the query, followed by hasTitle=y and the token.
                List<KeyValue> list1 = new ArrayList<>();
                String managerCompany = user.getOrgCode();
                String managerNo = user.getStaffNumber();
                String channel1 = user.getChannel();
                list1.add(new KeyValue("managerCompany", managerCompany));
                list1.add(new KeyValue("managerNo", managerNo));
                list1.add(new KeyValue("managerChannel", channel1));
                list1.add(new KeyValue("channelId", "3"));
                String url = "https://operation.mobile.lifeco.example/physical/list?managerCompany=" + managerCompany + "&managerNo=" + managerNo
                        + "&managerChannel=" + channel1 + "&channelId=3&hasTitle=y" + "&token=" + SignUtils.sign(list1);
                DebugLog.log("MeTag", "AC互通url:" + url);
                Intent intentAc = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                intentAc.putExtra("title", "AC互通");
                intentAc.putExtra("url", url);
                RePlugin.startActivity(getActivity(), intentAc);
                EventTracker.trackEvent(getActivity(), "_6", "_6_23", null);
                break;
            case R.id.rl_job_picture:
                //职业照片
                Intent picIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                picIntent.putExtra("url", "https://ssp.lifeco.example/prd/static/img/index.html");
                RePlugin.startActivity(getActivity(), picIntent);
                EventTracker.trackEvent(getActivity(), ClickLabels.PAGE_ME, ClickLabels.ME_JOB_PICTURE, null);
                break;

            default:
                break;
        }
    }


    /**
     * Static, so it works only with the context and view it is given, not with fragment fields. It
     * posts the staff number as JSON and, on response code "0" with info present, opens the card
     * page for channel "1" or "3". A flag of "Y" opens the view page with has_card_tag true, and
     * "N" opens the edit page with has_card_tag false.
     */
    private static void jumpToVisitingCard(Context context, View viewId, final String channel) {
        JSONObject object = new JSONObject();
        String staffNumber = App.userId;
        try {
            object.put("staffNumber", staffNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON object {"staffNumber": App.userId} sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        ApiClient.subscribe(ApiClient.sspApi().hasVisitingCard(body), new Subscriber<HasVisitingCardBean>() {
            @Override
            public void onCompleted() {
                // Re-enables the button disabled in onViewClicked once the stream completes.
                viewId.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                // The cast needs context to be an Activity; the fragment passes getContext(),
                // which is its host activity.
                if (!((Activity) context).isFinishing()) {
                    viewId.setEnabled(true);
                }
            }

            @Override
            public void onNext(HasVisitingCardBean visitingCardBean) {
                if (!((Activity) context).isFinishing()) {
                    String code = visitingCardBean.getRspCode();
                    Intent intent;
                    // Switching on a String needs a non-null rspCode. Any code other than "0"
                    // opens nothing.
                    switch (code) {
                        case "0":
                            HasVisitingCardBean.InfoBean info = visitingCardBean.getInfo();
                            if (info != null) {
                                String imgCardFlag = info.getFlag();
                                // Only "Y" and "N" lead anywhere; any other flag, or a channel
                                // other than "1" or "3", opens nothing.
                                if ("Y".equals(imgCardFlag)) {//Y 有卡
                                    if ("1".equals(channel)) {
                                        //获取文件路径
                                        intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.MyJDVisitingCardActivity");
                                        if (intent != null) {
                                            String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                            intent.putExtra("has_card_tag", true);
                                            RePlugin.startActivity(context, intent);
                                        }
                                    } else if ("3".equals(channel)) {//3：为银保
                                        intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.MyYBVisitingCardActivity");
                                        if (intent != null) {
                                            String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                            intent.putExtra("has_card_tag", true);
                                            RePlugin.startActivity(context, intent);
                                        }
                                    }
                                } else if ("N".equals(imgCardFlag)) {//N 无卡
                                    if ("1".equals(channel)) {
                                        //获取文件路径
                                        intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.EditJDVisitingCardActivity");
                                        if (intent != null) {
                                            String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                            intent.putExtra("has_card_tag", false);
                                            RePlugin.startActivity(context, intent);
                                        }
                                    } else if ("3".equals(channel)) {
                                        intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.EditVisitingCardYBActivity");
                                        if (intent != null) {
                                            String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                            intent.putExtra("has_card_tag", false);
                                            RePlugin.startActivity(context, intent);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }


            }
        });
    }

    /**
     * Requests card info by App.userId. On code "0", channel "2" goes to the edit page when the
     * WeChat QR URL is empty and to the card page otherwise; channel "4" goes to the edit page
     * when info is null and to the card page otherwise. The passed view is re-enabled on
     * completion or error.
     */
    private void queryVisitingCardAndJump(Context context, View view) {
        String staffNumber = App.userId;
        ApiClient.subscribe(ApiClient.sspApi().getVisitingInfo(staffNumber), new Subscriber<VisitingInfoBean>() {
            @Override
            public void onCompleted() {
                view.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                view.setEnabled(true);
            }

            @Override
            public void onNext(VisitingInfoBean visitingInfoBean) {
                String code = visitingInfoBean.getRspCode();
                Intent intent;
                switch (code) {
                    case "0":
                        // In this branch getInfo() is dereferenced right away, so info must be
                        // non-null for channel "2".
                        if ("2".equals(App.currentUser.getChannel())) {
                            String wx2DImgUrl = visitingInfoBean.getInfo().getWx2DImgUrl();
                            visitingInfoBean.getInfo().getWxNum();
                            visitingInfoBean.getInfo().getWorkAge();
                            visitingInfoBean.getInfo().getTags();
                            String headImgUrl = visitingInfoBean.getInfo().getHeadImgUrl();
                            String motto = visitingInfoBean.getInfo().getMotto();
                            String dteapp = visitingInfoBean.getInfo().getDteapp();
                            String starlevel = visitingInfoBean.getInfo().getStarlevel();
                            String contmonth = visitingInfoBean.getInfo().getContmonth();
                            String months = visitingInfoBean.getInfo().getMonths();
                            String year = visitingInfoBean.getInfo().getYear();
                            String clntCount = visitingInfoBean.getInfo().getClntCount();
                            String sumins = visitingInfoBean.getInfo().getSumins();
                            String accumpolicy = visitingInfoBean.getInfo().getAccumpolicy();
                            String performanceFlag = visitingInfoBean.getInfo().getPerformanceFlag();
                            String levelFlag = visitingInfoBean.getInfo().getLevelFlag();
                            String rsTimeFlag = visitingInfoBean.getInfo().getRsTimeFlag();
                            String tkStarFlag = visitingInfoBean.getInfo().getTkStarFlag();
                            // An empty QR URL opens the edit page, pre-filled from the info
                            // fields.
                            if (TextUtils.isEmpty(visitingInfoBean.getInfo().getWx2DImgUrl())) {
                                intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.EditVisitingGXActivity");
                                if (intent != null) {
                                    intent.putExtra("info_is_complete", true);
                                    intent.putExtra("wx_qr_image_url", wx2DImgUrl);//微信二维码URL
                                    intent.putExtra("head_image_url", headImgUrl);//代理人头像
                                    intent.putExtra("my_person_word", motto);//个人格言
                                    intent.putExtra("enter_company", dteapp);//入司时间
                                    intent.putExtra("star_level", starlevel);//明星级别
                                    intent.putExtra("count_month", contmonth);
                                    intent.putExtra("months", months);
                                    intent.putExtra("work_year", year);//从业年限
                                    intent.putExtra("report_num", accumpolicy);
                                    intent.putExtra("custom_value", sumins);
                                    intent.putExtra("server_num", clntCount);
                                    intent.putExtra("select_2", performanceFlag);
                                    intent.putExtra("is_show_level", levelFlag);//展示我的级别
                                    intent.putExtra("is_show_enter_time", rsTimeFlag);//展示入职时间
                                    intent.putExtra("is_show_star", tkStarFlag);//展示明星标识
                                    intent.putExtra("info_is_complete", false);
                                    if (intent != null) {
                                        String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                        RePlugin.startActivity(context, intent);
                                    }
                                }

                            } else {
                                //获取文件路径
                                intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.MyVisitingCardActivity");
                                if (intent != null) {
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                    RePlugin.startActivity(context, intent);
                                }
                            }


                        } else if ("4".equals(App.currentUser.getChannel())) {
                            // For channel "4", a missing info object means no card yet, so the
                            // edit page opens with info_is_complete false.
                            if (visitingInfoBean.getInfo() == null) {
                                //获取文件路径
                                intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.EditVisitingCardActivity");
                                if (intent != null) {
                                    intent.putExtra("info_is_complete", false);
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                    RePlugin.startActivity(context, intent);
                                }

                            } else {
                                //获取文件路径
                                intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.my_visiting_card.activity.MyVisitingCardActivity");
                                if (intent != null) {
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/app.selfcenter-Etest-debug.apk";
                                    RePlugin.startActivity(context, intent);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //获取手机状态栏高度，单位 px
    public int getStatusBarHeight() {
        // Reads the status_bar_height field from com.android.internal.R$dimen by reflection and
        // resolves it to pixels through the activity's resources. Any exception is printed and -1
        // is returned.
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Inflates the loading layout into a cancelable Dialog with the app's dialog style; the dialog
     * is only built here, not shown.
     */
    private void initLoadingDialog2() {
        View view = View.inflate(getContext(), R.layout.dialog_loading_bg, null);
        loadingDialog2 = new Dialog(getContext(), R.style.dialog);
        loadingDialog2.setCancelable(true);
        loadingDialog2.setContentView(view);
    }

}
