/*
 * Shows the signed-in user's profile page: onCreate binds the views, builds the list and then
 * requests the profile, and the response fills the shared user field. When the request completes,
 * bindData turns that user into list rows (bindDetails) and into the avatar, gender icon, name and
 * nickname (bindProfile). App.netConnected picks the layout. When it is false the list gets a
 * header with honor info, a footer with the address and eleven personal rows; when it is true
 * there is no header or footer and nine agency rows are shown. Server errors and a missing user
 * both show up in the one reusable warning dialog.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.me.adapter.InfoAdapter;
import com.symerio.app.main.module.me.bean.InfoDetail;
import com.symerio.app.main.module.me.bean.MeInfo;
import com.symerio.app.main.utils.BitmapUtil;
import com.symerio.app.main.utils.GlideCircleTransform;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MeInfoActivity extends BaseActivity {

    /**
     * Inflated only in initList when App.netConnected is false; bindHonor and bindFooter read
     * them, which is why those two run only under the same condition.
     */
    private View headerView;
    private View footerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_me_gender)
    ImageView ivMeGender;
    @BindView(R.id.iv_me_head)
    ImageView ivMeHead;
    @BindView(R.id.iv_me_rank)
    ImageView ivMeRank;
    /**
     * Looked up from headerView in bindHonor rather than bound by ButterKnife, because it lives in
     * the inflated list header, not in the activity layout.
     */
    RelativeLayout honorLayout;
    private ProportionalDialog warnDialog;
    /**
     * Set by the response handler only when the response code is "0"; it stays null after an error
     * response or a failed request, and every bind method checks or relies on it.
     */
    private MeInfo.InfoBean.UserBean user;
    @BindView(R.id.lv_me)
    ListView lvMe;
    private InfoAdapter adapter;
    private TextView tvFooterAddress;
    /**
     * Backing list shared with InfoAdapter; bindDetails appends rows to it and then notifies the
     * adapter, so rows would pile up if bindData ran more than once.
     */
    List<InfoDetail> details = new ArrayList<>();
    //个人信息图标
    private int[] staffIcons = new int[]{R.mipmap.me_gonghao, R.mipmap.me_suoshujigou, R.mipmap.me_jibie, R.mipmap.me_zhengjianleixing, R.mipmap.me_zhengjianhaoma,
        R.mipmap.me_rusishijian, R.mipmap.me_gongzuonianxian, R.mipmap.me_baodanshu, R.mipmap.me_kehushu, R.mipmap.me_xueli, R.mipmap.me_shouji};
    //中介机构信息图标
    private int[] agencyIcons = new int[]{R.mipmap.me_gonghao, R.mipmap.me_jigoudaima, R.mipmap.me_jigoujiancheng, R.mipmap.me_zhengjianleixing, R.mipmap.me_zhengjianhaoma,
        R.mipmap.me_baodanshu, R.mipmap.me_kehushu, R.mipmap.me_xueli, R.mipmap.me_shouji};
    //个人信息标签
    private String[] staffLabels = {"工号", "所属机构", "级别", "证件类型", "证件号码", "入司时间", "恒远工作年限", "累计保单数", "累计客户数", "最高学历", "手机号码"};
    //中介机构信息标签
    private String[] agencyLabels = {"所属中介机构工号", "所属中介机构代码", "所属中介机构简称", "证件类型", "证件号码", "累计保单数", "累计客户数", "最高学历", "手机号码"};
    //个人信息标签值
    private String[] staffValues = new String[11];
    //中介机构信息标签值
    private String[] agencyValues = new String[9];
    //荣誉
    private String[] honorNames = {"金牌", "白金", "钻石", "尊钻"};
    //荣誉图标
    private int[] honorIcons = {R.mipmap.jinpaidailiren, R.mipmap.baijindailiren, R.mipmap.zuanshidailiren, R.mipmap.zunzuandailiren};
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_nickname)
    TextView tvMeNickname;


    /**
     * The dialog must exist before loadInfo, since a failing response shows it, and initList must
     * run before loadInfo so the adapter exists when bindDetails notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinfo);
        ButterKnife.bind(this);
        warnDialog = new ProportionalDialog(this);
        initList();
        loadInfo();
    }

    /**
     * Shows a progress dialog and subscribes to the profile request for App.channel. onNext stores
     * the user or shows the server's description, and onCompleted hides the progress and binds.
     * onError only hides the progress, so a failed request leaves the page empty with no warning.
     */
    private void loadInfo() {
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.isalesApi().getMeInfo(App.channel), new Subscriber<MeInfo>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                bindData();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(MeInfo meInfo) {
                handleInfo(meInfo);
            }

            // Only response code "0" counts as success. Any other code keeps user null, so after
            // this warning the completion still calls bindData and both bind methods hit their
            // null check.
            public void handleInfo(MeInfo info) {
                switch (info.getRspCode()) {
                    case "0":
                        user = info.getInfo().getUser();
                        break;
                    default:
                        showWarning(info.getRspDesc());
                        break;
                }
            }
        });
    }

    /*
     * 刷新数据
     * */
    private void bindData() {
        // bindDetails runs first; both methods return early and show the retry warning when user
        // is null.
        bindDetails();
        bindProfile();
    }

    /*
    *显示报错信息
    *参数：错误信息
    * */
    private void showWarning(String message) {
        // Reuses the single dialog created in onCreate; the OK button's listener is attached again
        // on each call and only dismisses the dialog.
        warnDialog.showCentered(R.layout.dialog_verify);
        TextView tv = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
        tv.setText(message);
        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnDialog.dismiss();
            }
        });
    }

    /*
    * 初始化列表
    * */
    private void initList() {
        // The header and footer are added before setAdapter, because older ListView versions
        // reject addHeaderView once an adapter is set; they are added only when App.netConnected
        // is false.
        if (!App.netConnected) {
            headerView = View.inflate(this, R.layout.fragment_me_header, null);
            footerView = View.inflate(this, R.layout.fragment_me_footer, null);
            lvMe.addHeaderView(headerView);
            lvMe.addFooterView(footerView);
        }
        adapter = new InfoAdapter(this, details);
        lvMe.setAdapter(adapter);
    }

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    /*
    * 绑定用户信息,头像等
    * */
    private void bindProfile() {
        if (user == null) {
            showWarning("数据请求错误，请返回重试");
            return;
        }
        MeInfo.InfoBean.UserBean user = this.user;
        if (!App.netConnected) {//只有加了头部和尾部时才绑定
            bindHonor();
            bindFooter();
        }
        DebugLog.log("info", user.getHeadUrl());
        // The avatar URL comes from App.currentUser, not from the response's user, whose URL is
        // only logged. The gender-based default pictures are used only when that URL is empty;
        // each is turned into bytes and cropped to a circle by GlideCircleTransform.
        if (!TextUtils.isEmpty(App.currentUser.getHeadUrl())) {//判断对应头像是否为空，非空时加载
            GlideImgManager.glideLoader(this, App.currentUser.getHeadUrl(), R.mipmap.default_iv,
                    R.mipmap.default_iv, ivMeHead, 0);
        } else if ("1".equals(user.getGender())) {//1为男性
            Glide.with(this).load(BitmapUtil.bitmap2Bytes(this, R.mipmap.boy)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new GlideCircleTransform(this)).into(ivMeHead);
        } else if ("0".equals(user.getGender())) {//0为女性
            Glide.with(this).load(BitmapUtil.bitmap2Bytes(this, R.mipmap.girl)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new GlideCircleTransform(this)).into(ivMeHead);
        } else {//默认头像
            Glide.with(this).load(BitmapUtil.bitmap2Bytes(this, R.mipmap.nosex)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new GlideCircleTransform(this)).into(ivMeHead);
        }
        if ("1".equals(user.getGender())) {//1为男性
            ivMeGender.setBackgroundResource(R.mipmap.me_gender_male);
        } else if ("0".equals(user.getGender())) {//0为女性
            ivMeGender.setBackgroundResource(R.mipmap.me_gender_female);
        } else {
            // Any gender value other than "1" or "0", null included, hides the gender icon.
            ivMeGender.setVisibility(View.GONE);
        }
        // The name is trimmed, and an empty or null name shows as empty text; the nickname comes
        // from App.currentUser, not from the response, and is not trimmed.
        tvMeName.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName().trim());
        tvMeNickname.setText(TextUtils.isEmpty(App.currentUser.getNickName()) ? "" : App.currentUser.getNickName());
    }

    /*
    * 绑定其他详细信息
    * */
    private void bindDetails() {
        if (user == null) {
            showWarning("数据请求错误，请返回重试");
            return;
        }
        MeInfo.InfoBean.UserBean user = this.user;
        // When App.netConnected is true the nine agency rows are built, otherwise the eleven
        // personal rows, matching the header and footer choice made in initList.
        if (App.netConnected) {
            // 机构
            agencyValues[0] = user.getStaffNumber();
            agencyValues[1] = user.getOrgCode();
            agencyValues[2] = user.getOrgDesc();
            agencyValues[3] = user.getCardType();
            agencyValues[4] = user.getCardSeq();
            // Counts become strings by concatenation with an empty string.
            agencyValues[5] = user.getTotalPolicyNum() + "";
            agencyValues[6] = user.getTotalCustomerNum() + "";
            agencyValues[7] = user.getHighestEdu();
            agencyValues[8] = user.getMobile();
            // Icons, labels and values are parallel arrays of nine, and the loop bound comes from
            // agencyIcons, so adding a row means extending all three together; for example i = 2
            // pairs agencyIcons[2] and agencyLabels[2] with the org description.
            for (int i = 0; i < agencyIcons.length; i++) {
                details.add(new InfoDetail(agencyIcons[i], agencyLabels[i], agencyValues[i]));
            }

        } else {
            // 个人
            TXXCommonSPUtils sp = new TXXCommonSPUtils(App.getContext(), "autoLogin");
            // This flag, read from the "autoLogin" preferences store, decides whether the first
            // personal row shows the receipt number or the staff number.
            boolean cNumber = sp.getBoolean("yinbao_change_staffnumber");
            if (cNumber) {
                //按设置用回执号替换工号信息
                staffValues[0] = user.getReceiptno();
            } else {
                staffValues[0] = user.getStaffNumber();
            }
            staffValues[1] = user.getOrgDesc();
            staffValues[2] = user.getRankDesc();
            staffValues[3] = user.getCardType();
            staffValues[4] = user.getCardSeq();
            staffValues[5] = user.getEnterDate();
            staffValues[6] = user.getWorkLife();
            staffValues[7] = user.getTotalPolicyNum() + "";
            staffValues[8] = user.getTotalCustomerNum() + "";
            staffValues[9] = user.getHighestEdu();
            staffValues[10] = user.getMobile();
            // The same rule holds for the eleven personal arrays; for example i = 5 pairs
            // staffIcons[5] and staffLabels[5] with the enter date.
            for (int i = 0; i < staffIcons.length; i++) {
                details.add(new InfoDetail(staffIcons[i], staffLabels[i], staffValues[i]));
            }
        }
        // The edit entry appears only when App.isForeground is false and the user's channel is
        // "2"; in every other case it is hidden.
        if (!App.isForeground && user != null && "2".equals(user.getChannel())) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }
        // Needed so the ListView redraws with the rows just appended.
        adapter.notifyDataSetChanged();
    }

    /*
    * 绑定荣誉信息
    * */
    private void bindHonor() {
        honorLayout = (RelativeLayout) headerView.findViewById(R.id.rl_me_header_honor);
        // The honor description is a comma-separated string. Only its third field is matched
        // against honorNames, and the matching index picks the icon from honorIcons. For example
        // "a,b,白金" splits into three parts, part 2 equals honorNames[1], so honorIcons[1] is
        // shown; "a,b", or a third field that matches no name, leaves the rank icon unchanged.
        String honorStr = user.getHonorDesc();
        if (honorStr.contains(",")) {//判断荣誉信息
            String[] honor = honorStr.split(",");
            for (int i = 0; i < honorNames.length; i++) {
                if (honor.length > 2 && honor[2].equals(honorNames[i])) {
                    ivMeRank.setImageResource(honorIcons[i]);//设置对应图标
                }
            }
        }
        if (App.netConnected) {//为真时荣誉栏和等级图标都隐藏
            honorLayout.setVisibility(View.GONE);
            ivMeRank.setVisibility(View.GONE);
        } else {
            honorLayout.setVisibility(View.VISIBLE);
            ivMeRank.setVisibility(View.VISIBLE);
        }
        honorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeInfoActivity.this, MeHonorActivity.class);
                // The whole raw honor string is passed to MeHonorActivity under the "honor" key,
                // and the click is then tracked.
                intent.putExtra("honor", honorStr);
                startActivity(intent);
                EventTracker.onEvent(MeInfoActivity.this, ClickLabels.ME_INFO, ClickLabels.ME_HONOR, null);
            }
        });

    }

    /*
    * 绑定尾部信息
    * */
    private void bindFooter() {
        // footerView exists only when App.netConnected is false, which bindProfile checks before
        // calling this.
        tvFooterAddress = (TextView) footerView.findViewById(R.id.tv_me_footer_address);
        tvFooterAddress.setText(user.getAddress());
    }


    /**
     * Bound through ButterKnife. Back closes the page; edit starts an activity by class name
     * inside the "app.login" RePlugin plugin and records a tracking event.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                RePlugin.startActivity(this, RePlugin.createIntent("app.login", "com.symerio.app.login.change_phone.MeEditActivity"));

                EventTracker.onEvent(this, ClickLabels.ME_INFO, ClickLabels.ME_EDIT, null);
                break;
        }
    }



}
