/*
 * Shows the details of one complaint or service order, identified by the "orderId" extra. onCreate
 * finds the views, reads orderId and orderType from the intent and calls loadData. loadData
 * requests the detail through ApiClient. Its subscriber either fills the views through showInfo
 * when rspCode is "0" or shows a dialog with rspDesc. The subscription is kept in detailSubscriber
 * so that onDestroy can cancel it. Clicks open the history, collection or receipt screens, and
 * only the receipt screen is given orderType.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.bean.ComplaintBean;

import rx.Subscriber;

public class RenewalDetailsServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single dialog reused for every error response. It is created in onCreate before loadData
     * so the response handler can show it.
     */
    private ProportionalDialog verifyDialog;
    /**
     * Read from the intent. When it is null or empty, loadData sends no request and the views keep
     * their layout defaults.
     */
    private String orderId;
    private ImageView backIcon; // 标题栏返回图标
    private RelativeLayout collectLayout; // 标题栏收藏图标
    private TextView describe; // 待办事项描述
    private TextView charge; // 申请日期
    private TextView workNumber; // 工单号码
    private TextView complaints; // 投诉
    private TextView policy; // 保单号
    private TextView type; // 险种
    private TextView complainant; // 投诉人
    private TextView labelText; // 申请日期label
    private TextView phone; // 联系方式
    private TextView push; // 推送日期
    private TextView dates;
    private ImageView arrowIcon; // 箭头图标
    private RelativeLayout historyLayout; // 历史老单
    private RelativeLayout collectionLayout;
    private Button serverButton; // 已处理
    private LinearLayout policyHolderLayout;
    private TextView messageType;  // 提醒类型
    private TextView contentText; // 内容
    private TextView contentTitle; // 提醒类型标题
    private TextView dateTitle; // 提醒日期标题
    private LinearLayout lastestRecordLayout;  // 最新服务记录整体布局
    private TextView complaintReason;
    private TextView demand;
    private TextView contentDetail;
    private ComplaintBean.InfoBean serviceInfo;
    /**
     * Not used for loading. It is only handed on to ReceiptActivity when the server button is
     * clicked.
     */
    private String orderType;
    /**
     * Assigned in the same expression that starts the request, so onDestroy can stop the
     * callbacks. It stays null when no request was made.
     */
    private Subscriber detailSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_service);
        initViews();
        verifyDialog = new ProportionalDialog(this);
        Intent intent = getIntent();
        // Without an intent both extras stay null, and loadData then does nothing.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
        initViews();
        loadData(orderId);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops later callbacks from touching the views and the dialog after the
        // activity is gone.
        if (detailSubscriber != null) {
            detailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only views that initViews gives this listener reach here: back, history, collection and
        // server.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_history: // 跳转到历史老单
                Intent intent = new Intent(this, ReceiptHistorysActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_collection: // 点击跳转到工单列表
                Intent intent2 = new Intent(this, CollectionInformationsActivity.class);
                startActivity(intent2);
                break;
            case R.id.server:
                // The receipt screen gets orderType but not orderId.
                Intent intent1 = new Intent(this, ReceiptActivity.class);
                intent1.putExtra("orderType", orderType);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    // 获取控件实例
    private void initViews() {
        // The casts must match the view types in activity_renewal_service, or a ClassCastException
        // is thrown here.
        backIcon = (ImageView) findViewById(R.id.iv_back);
        collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
        describe = (TextView) findViewById(R.id.tv_describe);
        charge = (TextView) findViewById(R.id.tv_charge);
        workNumber = (TextView) findViewById(R.id.tv_work_number);
        complaints = (TextView) findViewById(R.id.tv_complaints);
        policy = (TextView) findViewById(R.id.tv_policy);
        type = (TextView) findViewById(R.id.tv_type);
        complainant = (TextView) findViewById(R.id.tv_complainant);
        labelText = (TextView) findViewById(R.id.textView7);
        phone = (TextView) findViewById(R.id.tv_phone);
        push = (TextView) findViewById(R.id.tv_push);
        dates = (TextView) findViewById(R.id.tv_dates);
        arrowIcon = (ImageView) findViewById(R.id.jiantou);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        collectionLayout = (RelativeLayout) findViewById(R.id.rl_collection);
        serverButton = (Button) findViewById(R.id.server);
        policyHolderLayout = (LinearLayout) findViewById(R.id.activity_policy_holder);

        historyLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        messageType = (TextView) findViewById(R.id.tv_message_type);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        dateTitle = (TextView) findViewById(R.id.tv_dateTitle);
        lastestRecordLayout = (LinearLayout) findViewById(R.id.ll_result_lastestRecord);
        complaintReason = (TextView) findViewById(R.id.tv_Complaint_reason);
        demand = (TextView) findViewById(R.id.tv_demand);
        contentDetail = (TextView) findViewById(R.id.tv_Complaint_content);

        backIcon.setOnClickListener(this);
    }

    /**
     * Copies the InfoBean into the views. The latest-record block is filled from
     * getLastestRecord(), so describe and charge show that record's content and date.
     */
    private void showInfo(ComplaintBean.InfoBean serviceInfo) {

        // With no latest record the whole block is hidden. describe, charge and the title views
        // keep whatever text they had.
        if (serviceInfo.getLastestRecord() == null) {
            lastestRecordLayout.setVisibility(View.GONE);
        } else {
            lastestRecordLayout.setVisibility(View.VISIBLE);
            messageType.setText(serviceInfo.getLastestRecord().getResultTitle());
            contentText.setText(serviceInfo.getLastestRecord().getResult());
            contentTitle.setText(serviceInfo.getLastestRecord().getContentTitle());
            describe.setText(serviceInfo.getLastestRecord().getContent());
            dateTitle.setText(serviceInfo.getLastestRecord().getDateTitle());
            charge.setText(serviceInfo.getLastestRecord().getDate());
        }

        // These order fields are set whether or not a latest record exists.
        workNumber.setText(serviceInfo.getId());
        complaints.setText(serviceInfo.getOrderSource());
        policy.setText(serviceInfo.getPolicyId());
        type.setText(serviceInfo.getRiskName());
        complainant.setText(serviceInfo.getComplaintName());
        phone.setText(serviceInfo.getMobile());
        push.setText(serviceInfo.getPushDate());
        dates.setText(serviceInfo.getCreateDate());
        complaintReason.setText(serviceInfo.getReason());
        contentDetail.setText(serviceInfo.getContent());
    }

    private void loadData(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            showProgressDialog();
            // The response is unwrapped in onNext. The progress dialog shown above is closed in
            // both onCompleted and onError, so either ending clears it.
            ApiClient.subscribe2(ApiClient.sspApi().getComplaintDetail(orderId, App.channel), detailSubscriber = new Subscriber() {

                // Only rspCode "0" counts as success and stores the info in serviceInfo. Any other
                // code shows rspDesc in the verify dialog.
                private void handleResponse(ComplaintBean object) {
                    switch (object.getRspCode()) {
                        case "0":
                            serviceInfo = object.getInfo();
                            showInfo(serviceInfo);
                            break;
                        default:
                            verifyDialog.showCentered(R.layout.dialog_verify);
                            ((TextView) verifyDialog.findViewById(R.id.tv_warn_msg)).setText(object.getRspDesc());
                            // The confirm view in dialog_verify only dismisses the dialog. The
                            // screen stays open with its current contents.
                            verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    verifyDialog.dismiss();
                                }
                            });
                            break;
                    }
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                }

                @Override
                public void onNext(Object object) {
                    // The response object is cast to ComplaintBean, so a different type would
                    // throw ClassCastException here.
                    handleResponse((ComplaintBean) object);

                }
            });
        }
    }
}
