/*
 * Shows the detail of one renewal order and lets the user act on it. The launch intent supplies an
 * order id and type, fetchOrderDetail requests the detail from the server, and bindInfo fills the
 * text fields and picks which action buttons to show from the returned role and state code. Taps
 * on the history, collection, receipt and audit controls log a tracking event and open other
 * screens; the last three use startActivityForResult, and onActivityResult reloads the detail
 * using an id read from the returned extras. The notify and do-not-notify buttons open a confirm
 * dialog whose confirm button posts the choice through updateNotifyState, which then switches the
 * bottom buttons in place without refetching. initViews must run before any binding, and the
 * shared dialog field must exist before a server error is shown.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.bean.ComplaintBean;
import com.symerio.app.main.module.msg.bean.NotifyBean;
import com.symerio.app.main.module.msg.bean.NotifyingSalesmanBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 通知管理详情页面(续期)
 */
public class RenewalDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    /**
     * Activity-wide dialog created in onCreate; both response handlers reuse it to show the
     * server's error description, so it must exist before any request returns.
     */
    private ProportionalDialog dialog;
    private RelativeLayout collectLayout;
    private TextView describeText;
    private TextView chargeText;
    private TextView workNumber;
    private TextView complaintsText;
    private TextView policyText;
    private TextView typeText;
    private TextView complainantText;
    private TextView extraText;
    private TextView phoneText;
    private TextView pushDateText;
    private TextView createDateText;
    private ImageView arrowLeftIcon;
    private RelativeLayout historyLayout;
    private ImageView arrowRightIcon;
    private RelativeLayout collectionLayout;
    private Button serverButton;
    private LinearLayout policyHolderLayout;
    private TextView messageTypeText;
    private TextView resultText;
    private TextView contentTitleText;
    private TextView dateTitleText;
    private LinearLayout resultLayout;
    private TextView complaintReason;
    private TextView complaintContent;
    private TextView serverName;
    private RelativeLayout serverNameLayout;
    private TextView serverNumber;
    private RelativeLayout serverNumberLayout;
    private Button writeAuditButton;
    private Button noticeButton;
    private Button withoutNoticeButton;
    private LinearLayout noticeLayout;
    private Button informedButton;
    private LinearLayout bottomLayout;
    private Button serverGreyButton;
    private Button writeAuditGreyButton;
    private TextView newTag;
    private Button outInformedButton;
    /**
     * Order id from the launch intent. It is sent as messageId in every tracking event, passed to
     * the opened screens and posted by updateNotifyState. onActivityResult reloads with a returned
     * id but leaves this field unchanged.
     */
    private String orderId;
    /**
     * Last fetched detail, assigned only when the response code is "0".
     */
    private ComplaintBean.InfoBean complaintInfo;
    /**
     * Passed through unchanged to the receipt and audit screens and not read anywhere else here.
     */
    private String orderType;
    /**
     * Subscriber of the most recent detail request, kept so onDestroy can unsubscribe it; each new
     * fetch overwrites it.
     */
    private Subscriber<ComplaintBean> detailSubscriber;

    /**
     * Builds the explicit intent with the two extras that onCreate reads back under the same keys.
     * A null or empty id means onCreate sends no request.
     */
    public static void start(Context context, String orderId, String orderType) {
        Intent intent = new Intent(context, RenewalDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks in this
        // layout.
        setContentView(R.layout.activity_renewal_details);
        initViews();
        // Created after initViews and before any fetch, so a failed response always has a dialog
        // to show its message in.
        dialog = new ProportionalDialog(RenewalDetailsActivity.this);
        Intent intent = getIntent();
        // With no intent, orderId stays null and fetchOrderDetail returns without a request,
        // leaving the page unbound.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
        // Repeating the lookups returns the same views of the already set layout and reassigns the
        // same listener.
        initViews();
        fetchOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the pending detail callback from updating views of a destroyed
        // activity; only the latest detail request is held here.
        if (detailSubscriber != null) {
            detailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A child screen that returns no data ends here, so the page keeps its current content.
        if (intent == null) {
            return;
        }
        // The request codes match those used in onClick: 0 for the receipt screen, 1 for the audit
        // screen and 3 for the collection screen. Each screen returns the id to reload under its
        // own extra key.
        switch (requestCode) {
            case 0:
                // The id under "FromMars" goes to fetchOrderDetail, which skips the request when
                // it is null or empty.
                Bundle MarsDatas = intent.getExtras();
                String MarsMessage = MarsDatas.getString("FromMars");
                DebugLog.log("MHT", MarsMessage + "MarsMessage");
                initViews();
                fetchOrderDetail(MarsMessage);
                break;
            case 1:
                // Result of the audit screen: the id to reload comes under "FromMoon".
                Bundle MoonDatas = intent.getExtras();
                String MoonMessage = MoonDatas.getString("FromMoon");
                DebugLog.log("MHT", MoonMessage + "MoonMessage");
                initViews();
                fetchOrderDetail(MoonMessage);
                break;
            case 3:
                // Result of the collection screen: the id to reload comes under "FromYear".
                Bundle YearDatas = intent.getExtras();
                String YearMessage = YearDatas.getString("FromYear");
                DebugLog.log("MHT", YearMessage + "YearMessage");
                initViews();
                fetchOrderDetail(YearMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every view registered in initViews. Ids without a case, such as the
        // grey buttons, the new tag, the informed button and the notice and bottom layouts, fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_history:
                // Each tracked tap sends the order id under the key messageId, along with the page
                // label and an action label.
                Map<String, Object> params3 = new HashMap<>();
                params3.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_HISTORY, params3);
                // Started without a request code, so returning from the history screen does not
                // reload the detail.
                Intent intents1 = new Intent(this, ReceiptHistorysActivity.class);
                intents1.putExtra("orderId", orderId);
                startActivity(intents1);
                break;
            case R.id.rl_collection:
                //催收流程
                Map<String, Object> params1 = new HashMap<>();
                params1.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_COLLECTION, params1);//点击催收清单
                Intent intent = new Intent(this, CollectionInformationsActivity.class);
                intent.putExtra("orderId", orderId);
                // Request code 3 routes the returned id to the FromYear branch of
                // onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.server:
                //收件
                Map<String, Object> params2 = new HashMap<>();
                params2.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_RECEIPT, params2);
                Intent MarsIntent = new Intent(this, ReceiptActivity.class);
                MarsIntent.putExtra("orderType", orderType);
                MarsIntent.putExtra("orderId", orderId);
                // Request code 0 pairs with the FromMars branch of onActivityResult.
                startActivityForResult(MarsIntent, 0);
                break;
            case R.id.bt_write_audit://填写审计信息
                Map<String, Object> params = new HashMap<>();
                params.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_WRITE_AUDIT, params);//点击填写审计
                Intent moonIntent = new Intent(this, LeadershipAuditActivity.class);
                moonIntent.putExtra("orderType", orderType);
                moonIntent.putExtra("orderId", orderId);
                // Request code 1 pairs with the FromMoon branch of onActivityResult.
                startActivityForResult(moonIntent, 1);
                break;
            case R.id.bt_notice:
                // Neither dialog posts anything until its confirm button is tapped.
                showNoticeDialog();
                break;
            case R.id.bt_without_notice:
                showWithoutNoticeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog built from the shared exit layout. The local dialog shadows the
     * field, so cancel closes only this one. Confirming logs the event, closes the dialog and
     * posts need-notify value "0".
     */
    private void showWithoutNoticeDialog() {
        final ProportionalDialog dialog = new ProportionalDialog(this);
        dialog.showCentered(R.layout.dialog_exit);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        content.setText("确定不通知服务人员吗?");
        TextView falseTv = (TextView) dialog.findViewById(R.id.dialog_exit_false);
        falseTv.setText("取消");
        TextView trueTv = (TextView) dialog.findViewById(R.id.dialog_exit_true);
        trueTv.setText("确定");
        falseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        trueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("messageId", orderId);
                EventTracker.onEvent(RenewalDetailsActivity.this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_WITHOUT_NOTICE, params);//点击不通知服务人员
                // The dialog closes before the request starts; the outcome appears as a toast and
                // button change, or in the shared error dialog.
                dialog.cancel();
                updateNotifyState("0");
            }
        });
    }

    /**
     * Same dialog flow as showWithoutNoticeDialog, but confirming logs the notice event and posts
     * need-notify value "1".
     */
    private void showNoticeDialog() {
        //        通知服务人员弹框
        final ProportionalDialog dialog = new ProportionalDialog(this);
        dialog.showCentered(R.layout.dialog_exit);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        content.setText("确定通知服务人员吗？");
        TextView falseTv = (TextView) dialog.findViewById(R.id.dialog_exit_false);
        falseTv.setText("取消");
        TextView trueTv = (TextView) dialog.findViewById(R.id.dialog_exit_true);
        trueTv.setText("确定");
        falseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        trueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("messageId", orderId);
                EventTracker.onEvent(RenewalDetailsActivity.this, ClickLabels.RENEWAL_DETAILS, ClickLabels.RENEWAL_NOTICE, params);//点击通知服务人员
                dialog.cancel();
                updateNotifyState("1");
            }
        });
    }

    /**
     * Looks up every view field and registers this activity as click listener. It must run before
     * bindInfo or the notify result handler, which use these fields. The out-informed button is
     * looked up but gets no listener.
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
        describeText = (TextView) findViewById(R.id.tv_describe);
        chargeText = (TextView) findViewById(R.id.tv_charge);
        policyHolderLayout = findViewById(R.id.activity_policy_holder);
        workNumber = (TextView) findViewById(R.id.tv_work_number);
        complaintsText = (TextView) findViewById(R.id.tv_complaints);
        policyText = (TextView) findViewById(R.id.tv_policy);
        typeText = (TextView) findViewById(R.id.tv_type);
        complainantText = (TextView) findViewById(R.id.tv_complainant);
        extraText = (TextView) findViewById(R.id.textView7);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        pushDateText = (TextView) findViewById(R.id.tv_push);
        createDateText = (TextView) findViewById(R.id.tv_dates);
        arrowLeftIcon = (ImageView) findViewById(R.id.jiantou);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        arrowRightIcon = (ImageView) findViewById(R.id.jiantou_you);
        collectionLayout = (RelativeLayout) findViewById(R.id.rl_collection);
        serverButton = (Button) findViewById(R.id.server);
        messageTypeText = findViewById(R.id.tv_message_type);
        resultText = findViewById(R.id.tv_content);
        contentTitleText = findViewById(R.id.tv_contentTitle);
        dateTitleText = findViewById(R.id.tv_dateTitle);
        resultLayout = findViewById(R.id.ll_result_lastestRecord);
        complaintReason = findViewById(R.id.tv_Complaint_reason);
        complaintContent = findViewById(R.id.tv_Complaint_content);
        serverName = findViewById(R.id.tv_server_name);
        serverNameLayout = findViewById(R.id.rl_server_name);
        serverNumber = findViewById(R.id.tv_server_number);
        serverNumberLayout = findViewById(R.id.rl_server_number);

        writeAuditButton = findViewById(R.id.bt_write_audit);
        writeAuditButton.setOnClickListener(this);
        noticeButton = findViewById(R.id.bt_notice);
        noticeButton.setOnClickListener(this);
        withoutNoticeButton = findViewById(R.id.bt_without_notice);
        withoutNoticeButton.setOnClickListener(this);
        noticeLayout = findViewById(R.id.ll_notice);
        noticeLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        informedButton = findViewById(R.id.bt_hava_informed);
        informedButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_bottom_layout);
        bottomLayout.setOnClickListener(this);
        serverGreyButton = findViewById(R.id.server_grey);
        serverGreyButton.setOnClickListener(this);
        writeAuditGreyButton = findViewById(R.id.bt_write_audit_grey);
        writeAuditGreyButton.setOnClickListener(this);
        newTag = findViewById(R.id.tv_new);
        newTag.setOnClickListener(this);
        outInformedButton = findViewById(R.id.bt_out_informed);
    }

    /**
     * Fills the page from one detail in this order: the latest-record block, the collection row
     * and new tag from their flags, button visibility from role and state code, then the plain
     * text fields. Each branch sets only the views it names, so a view that a branch leaves alone
     * keeps the visibility it got from the layout or an earlier bind.
     */
    private void bindInfo(ComplaintBean.InfoBean info) {
        // The latest-record block is shown only when its result title is non-empty. A title of ""
        // or null hides the whole block and leaves its text views as they were. getLastestRecord()
        // must not return null here.
        if (!TextUtils.isEmpty(info.getLastestRecord().getResultTitle())) {
            resultLayout.setVisibility(View.VISIBLE);
            messageTypeText.setText(info.getLastestRecord().getResultTitle());//最新一条记录的结果名称
            resultText.setText(info.getLastestRecord().getResult());//最新一条记录的结果
            contentTitleText.setText(info.getLastestRecord().getContentTitle());//最新一条记录的内容名称
            // The record's content and date are written into the describe and charge text views.
            describeText.setText(info.getLastestRecord().getContent());
            dateTitleText.setText(info.getLastestRecord().getDateTitle());//最新一条的时间名称
            chargeText.setText(info.getLastestRecord().getDate());
        } else {
            resultLayout.setVisibility(View.GONE);
        }
        info.getHasNotified();
        // Only the exact string "1" shows the collection row; null, "0" or any other value hides
        // it, which also removes the rl_collection tap target.
        String isCollection = info.getMakeup(); //是否显示催收流程
        if("1".equals(isCollection)) {
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            collectionLayout.setVisibility(View.GONE);
        }
        // The new tag follows the same rule: visible only for "1".
        String makeup = info.getNewMakeup();
        if("1".equals(makeup)) {
            newTag.setVisibility(View.VISIBLE);
        } else {
            newTag.setVisibility(View.GONE);
        }
        // For role "agent", state "-1" hides the bottom bar and the server rows. States "1", "3"
        // and any unmatched code show the receipt button, while "2" shows its grey copy instead.
        // The server name and number rows are hidden in every agent state.
        if ("agent".equals(info.getRole())) {
            if ("-1".equals(info.getStateCode())){
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else if("1".equals(info.getStateCode())) {
                serverButton.setVisibility(View.VISIBLE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
            } else if ("3".equals(info.getStateCode())) {
                serverButton.setVisibility(View.VISIBLE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
            } else if("2".equals(info.getStateCode())) {
                serverButton.setVisibility(View.GONE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.VISIBLE);
                writeAuditGreyButton.setVisibility(View.GONE);
            } else{
                serverButton.setVisibility(View.VISIBLE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
            }
        } else if ("director".equals(info.getRole())) {
            // Only the bar and the server rows are set here; the buttons inside the hidden bar
            // keep their previous visibility.
            if ("-1".equals(info.getStateCode())) {
                bottomLayout.setVisibility(View.GONE);
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
            } else if ("0".equals(info.getStateCode())) {
                // 待通知
                serverButton.setVisibility(View.GONE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                serverGreyButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);//通知服务人员
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
            } else if("1".equals(info.getStateCode())) {
                // 已通知
                serverButton.setVisibility(View.GONE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                serverGreyButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
                informedButton.setVisibility(View.VISIBLE);
                outInformedButton.setVisibility(View.GONE);
            } else if ("2".equals(info.getStateCode())) {
                //审计中
                serverButton.setVisibility(View.GONE);//签收
                serverGreyButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.VISIBLE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
            } else if ("3".equals(info.getStateCode())) {
                serverButton.setVisibility(View.GONE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
                informedButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.VISIBLE);
            } else if ("-2".equals(info.getStateCode())) {
                serverButton.setVisibility(View.GONE);//签收
                writeAuditButton.setVisibility(View.GONE);//填写审计信息
                noticeLayout.setVisibility(View.GONE);//通知服务人员
                informedButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);
                outInformedButton.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            serverButton.setVisibility(View.GONE);//签收
            writeAuditButton.setVisibility(View.GONE);//填写审计信息
            noticeLayout.setVisibility(View.GONE);//通知服务人员
            serverNameLayout.setVisibility(View.VISIBLE);
            serverNumberLayout.setVisibility(View.VISIBLE);
            informedButton.setVisibility(View.GONE);
            serverGreyButton.setVisibility(View.GONE);
            writeAuditGreyButton.setVisibility(View.GONE);
            outInformedButton.setVisibility(View.GONE);
        }
        // Text fields are set after visibility, so hidden rows are filled too; setText with null
        // shows an empty view.
        workNumber.setText(info.getId());//工单号
        complaintsText.setText(info.getOrderSource());//投诉渠道
        policyText.setText(info.getPolicyId());//保单号
        typeText.setText(info.getRiskName());//险种名称
        complainantText.setText(info.getName());//客户
        phoneText.setText(info.getMobile());//手机号
        serverName.setText(info.getComplaintName());//服务人员名称
        serverNumber.setText(info.getStaffNumber());//服务人员编号
        pushDateText.setText(info.getPushDate());//推送日期
        createDateText.setText(info.getCreateDate());//创建日期

        complaintReason.setText(info.getReason());//理由
        complaintContent.setText(info.getContent());//说明
    }

    /**
     * Posts the director's notify choice for orderId: "1" to notify the service staff, "0" not to.
     * Nothing is sent when orderId is null or empty. Success switches the buttons in place rather
     * than refetching the detail.
     */
    private void updateNotifyState(String type) {
        if (!TextUtils.isEmpty(orderId)) {
            NotifyBean postBean = new NotifyBean();
            // PostInfoBean is an inner class, so it must be created through an instance of
            // NotifyBean.
            NotifyBean.PostInfoBean infoBean = postBean.new PostInfoBean();
            infoBean.setOrderId(orderId);
            infoBean.setNeedNotify(type);//1 通知服务人员，0不通知服务人员
            postBean.setPostInfoBean(infoBean);
            Gson gson = new Gson();
            // Only infoBean is serialized, so the wrapper set just above does not appear in the
            // request body.
            String str = gson.toJson(infoBean);
            // The JSON is sent as the raw request body with a UTF-8 JSON content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
            // This subscriber is not stored, so onDestroy does not unsubscribe it.
            Subscriber<NotifyingSalesmanBean> subscriber = new Subscriber<NotifyingSalesmanBean>() {
                @Override
                public void onCompleted() {

                }

                // A failed request shows nothing and leaves the buttons unchanged.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(NotifyingSalesmanBean bean) {
                    onNotifyResult(bean);
                }

                /**
                 * 解析返回状态。
                 */
                private void onNotifyResult(NotifyingSalesmanBean bean) {
                    // Response code "0" alone is not enough: the description must also equal 成功,
                    // otherwise nothing changes. Any other code shows the server's rspDesc in the
                    // shared dialog.
                    switch (bean.getRspCode()) {
                        case "0":
                            String status = bean.getInfo().getDesc();
                            if ("成功".equals(status)) {
                                // type comes from the enclosing call. "1" leaves only the informed
                                // button visible, and any other value leaves only the out-informed
                                // button, the same as bindInfo shows for director states "1" and
                                // "-2".
                                if (type.equals("1")) {
                                    serverButton.setVisibility(View.GONE);
                                    writeAuditButton.setVisibility(View.GONE);
                                    noticeLayout.setVisibility(View.GONE);
                                    informedButton.setVisibility(View.VISIBLE);
                                    serverGreyButton.setVisibility(View.GONE);
                                    writeAuditGreyButton.setVisibility(View.GONE);
                                    outInformedButton.setVisibility(View.GONE);
                                    ToastUtils.showShort("通知消息已推送");
                                } else {
                                    serverButton.setVisibility(View.GONE);
                                    writeAuditButton.setVisibility(View.GONE);
                                    noticeLayout.setVisibility(View.GONE);
                                    informedButton.setVisibility(View.GONE);
                                    serverGreyButton.setVisibility(View.GONE);
                                    writeAuditGreyButton.setVisibility(View.GONE);
                                    outInformedButton.setVisibility(View.VISIBLE);
                                    ToastUtils.showShort("不通知服务人员，流程已结束。");
                                }

                            }
                            break;
                        default:
                            // Reuses the activity's dialog field; each error reinstalls the verify
                            // layout and a dismiss listener on its confirm view.
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsgTV = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsgTV.setText(bean.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                            break;
                    }
                }
            };
            // App.channel is sent with every request made by this page.
            ApiClient.subscribe2(ApiClient.sspApi().notifySalesman(body, App.channel), subscriber);
        }
    }

    /**
     * Loads the detail for the given id, which can differ from the orderId field when called from
     * onActivityResult. A null or empty id does nothing, not even show the progress dialog. The
     * progress dialog closes on completion or error, and the page is bound only for response code
     * "0".
     */
    private void fetchOrderDetail(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            showProgressDialog();
            Subscriber<ComplaintBean> subscriber = new Subscriber<ComplaintBean>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the spinner closes, no message is shown and the page keeps its
                    // previous content.
                    dismissProgressDialog();
                }

                @Override
                public void onNext(ComplaintBean complaintBean) {
                    onComplaintResult(complaintBean);
                }

                /**
                 * 解析返回状态。
                 */
                private void onComplaintResult(ComplaintBean complaintBean) {
                    // This runs in onNext, so the page is bound or the error shown before
                    // onCompleted dismisses the spinner.
                    switch (complaintBean.getRspCode()) {
                        case "0"://成功
                            // Stored before binding, so complaintInfo always matches what the page
                            // shows after a successful fetch.
                            complaintInfo = complaintBean.getInfo();
                            bindInfo(complaintInfo);
                            break;
                        default:
                            // A non-"0" code leaves the previous content in place and shows the
                            // server's rspDesc with a confirm button that only dismisses.
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsgTV = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsgTV.setText(complaintBean.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                            break;
                    }
                }
            };
            // Stored before subscribing so onDestroy can cancel this request; a later fetch
            // overwrites the field.
            detailSubscriber = subscriber;
            ApiClient.subscribe2(ApiClient.sspApi().getComplaintDetail(orderId, App.channel), subscriber);
        }
    }
}
