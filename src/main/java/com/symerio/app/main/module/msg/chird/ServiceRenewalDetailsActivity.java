/*
 * Shows one service order's details and, depending on the viewer's role and the order's state,
 * offers a receipt-entry or an audit-writing action. The order id and type arrive as intent
 * extras, which start() packs. loadServiceInfo fetches the order and stores it in serviceInfo,
 * then bindServiceInfo fills the text views and sets which buttons and server rows are visible.
 * The action buttons open child pages for a result with request codes 0 and 1, and
 * onActivityResult reloads with the order id those pages return. detailSubscriber holds the latest
 * request so onDestroy can unsubscribe it.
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

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.bean.ServiceInfoBean;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 服务消息详情页面
 */
public class ServiceRenewalDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TextView describeView;
    private TextView chargeView;
    private TextView workNumberView;
    private TextView complaintsView;
    private TextView policyView;
    private TextView typeView;
    private TextView complainantView;
    private TextView textView7;
    private TextView phoneView;
    private TextView datesView;
    private TextView pushView;
    private TextView complaintReasonView;
    private RelativeLayout collectLayout;
    private RelativeLayout historyLayout;
    /**
     * Container that is hidden for state '-1' and for unknown roles; nothing here makes it visible
     * again, so in every other case it keeps whatever visibility it already had.
     */
    private LinearLayout  bottomLayout;
    private LinearLayout policyHolderLayout;
    private  LinearLayout recordLayout;
    private ImageView arrowImage;
    private ImageView  arrowRightImage;
    private RelativeLayout serverNameLayout;
    private RelativeLayout serverNumberLayout;
    private TextView serverNameView;
    private TextView serverNumberView;
    private ProportionalDialog dialog;
    private String orderId;
    private String orderType;
    /**
     * Last successfully loaded order info; set only when the response code is '0'.
     */
    private ServiceInfoBean.InfoBean serviceInfo;
    /**
     * Subscriber of the most recent load. Each load replaces it, so onDestroy unsubscribes only
     * the latest one.
     */
    private Subscriber detailSubscriber;
    /**
     * The active buttons open child pages. The grey variants get this listener too, but onClick
     * has no case for them, so taps on them do nothing.
     */
    private Button serverButton;
    private Button writeAuditButton;
    private Button serverGreyButton;
    private Button writeAuditGreyButton;
    private ImageView backButton ;
    private TextView demandView ;
    private TextView contentTitleView ;
    private TextView contentView ;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewals_services);
        initViews();
        // Must exist before loadServiceInfo runs, because the request's error branch shows this
        // dialog.
        dialog = new ProportionalDialog(this);

        Intent intent = getIntent();
        if(intent!=null){
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
        initViews();

        // A null or empty orderId skips the request, leaving the views with their layout text.
        loadServiceInfo(orderId);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a pending load from delivering into the views of a destroyed
        // activity.
        if (detailSubscriber != null) {
            detailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Entry point for callers; it packs orderId and orderType under the same keys that onCreate
     * reads.
     */
    public static void start(Context context, String orderId, String orderType) {
        Intent intent = new Intent(context, ServiceRenewalDetailsActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderType",orderType);
        context.startActivity(intent);
    }

    /**
     * Request code 0 comes from ServiceReceiptActivity, which returns the order id under
     * "FromMars". Request code 1 comes from ServiceLeadershipAuditActivity, which returns it under
     * "FromMoon". When a started page finishes without a result intent or extras, nothing is
     * reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned intent with extras triggers a reload. The
        // returned id drives the reload, not the orderId field. If the expected key is absent,
        // getString gives null and loadServiceInfo skips the request.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode){
            case 0:
                Bundle bundle = data.getExtras();
                String marsMessage = bundle.getString("FromMars");

                DebugLog.log("LPN", marsMessage + "MarsMessage");
                initViews();
                loadServiceInfo(marsMessage);
                break;
            case 1:
                Bundle MoonBundle = data.getExtras();
                String moonMessage= MoonBundle.getString("FromMoon");
                DebugLog.log("LPN", moonMessage + "MoonMessage");
                initViews();

                loadServiceInfo(moonMessage);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_history:
                // Each navigation first logs a click event under serviceDetailsEvent with the
                // order id as 'messageId'. History is opened without expecting a result, so
                // returning from it does not reload.
                Map<String, Object> map = new HashMap<>();
                map.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.serviceDetailsEvent, ClickLabels.historyLabel, map);

                Intent intent = new Intent(ServiceRenewalDetailsActivity.this,ServiceHistorysActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                break;
            case R.id.server:
                Map<String, Object> mapServer = new HashMap<>();
                mapServer.put("messageId", orderId);
                EventTracker.onEvent(this, ClickLabels.serviceDetailsEvent, ClickLabels.receiptLabel, mapServer);
                //跳转回执录入页面
                Intent intentServer = new Intent(ServiceRenewalDetailsActivity.this,ServiceReceiptActivity.class);
                intentServer.putExtra("orderType",orderType);
                intentServer.putExtra("orderId",orderId);
                // Request code 0 ties the receipt page's returned "FromMars" id to the reload in
                // onActivityResult.
                startActivityForResult(intentServer,0);
                break;
          case R.id.bt_write_audit:
              Map<String, Object> mapWrite = new HashMap<>();
              mapWrite.put("messageId", orderId);
              EventTracker.onEvent(this, ClickLabels.serviceDetailsEvent, ClickLabels.auditLabel, mapWrite);

              //跳转撰写审核页面
              Intent writeIntent = new Intent(ServiceRenewalDetailsActivity.this,ServiceLeadershipAuditActivity.class);
                writeIntent.putExtra("orderType",orderType);
                writeIntent.putExtra("orderId",orderId);
                // Request code 1 ties the audit page's returned "FromMoon" id to the reload in
                // onActivityResult.
                startActivityForResult(writeIntent,1);
                break;
        }

    }
    /**
     * Binds every view and attaches this activity as the click listener. It is run again before
     * each reload, which finds the same views and keeps their current visibility and text.
     */
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.iv_back);
        collectLayout = (RelativeLayout)findViewById(R.id.rl_collect);
        describeView = (TextView)findViewById(R.id.tv_describe);
        chargeView = (TextView)findViewById(R.id.tv_charge);
        workNumberView = (TextView)findViewById(R.id.tv_work_number);
        complaintsView = (TextView)findViewById(R.id.tv_complaints);
        policyView = (TextView)findViewById(R.id.tv_policy);
        typeView = (TextView)findViewById(R.id.tv_type);
        complainantView = (TextView)findViewById(R.id.tv_complainant);
        textView7 = (TextView)findViewById(R.id.textView7);
        phoneView = (TextView)findViewById(R.id.tv_phone);
        pushView = (TextView)findViewById(R.id.tv_push);
        datesView  = (TextView)findViewById(R.id.tv_dates);
        arrowImage = (ImageView)findViewById(R.id.jiantou);
        historyLayout  = (RelativeLayout)findViewById(R.id.rl_history);
        arrowRightImage = (ImageView)findViewById(R.id.jiantou_you);
        serverButton = (Button)findViewById(R.id.server);
        policyHolderLayout = (LinearLayout)findViewById(R.id.activity_policy_holder);
        messageTypeView = (TextView)findViewById(R.id.tv_message_type);
        contentView = (TextView)findViewById(R.id.tv_content);
        contentTitleView = (TextView)findViewById(R.id.tv_contentTitle);
        dateTitleView = (TextView)findViewById(R.id.tv_dateTitle);
        recordLayout = (LinearLayout)findViewById(R.id.ll_result_lastestRecord);
        complaintReasonView = (TextView)findViewById(R.id.tv_Complaint_reason);
        serverNameView = (TextView)findViewById(R.id.tv_server_name);
        serverNameLayout = (RelativeLayout)findViewById(R.id.rl_server_name);
        serverNumberView = (TextView)findViewById(R.id.tv_server_number);
        serverNumberLayout = (RelativeLayout)findViewById(R.id.rl_server_number);
        writeAuditButton = (Button)findViewById(R.id.bt_write_audit);
        writeAuditButton.setOnClickListener(this);

        historyLayout.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom_layout);
        bottomLayout.setOnClickListener(this);
        serverGreyButton = (Button)findViewById(R.id.server_grey);
        serverGreyButton.setOnClickListener(this);
        writeAuditGreyButton  = (Button)findViewById(R.id.bt_write_audit_grey);
        writeAuditGreyButton.setOnClickListener(this);
        demandView = (TextView)findViewById(R.id.tv_demand);

    }
    /**
     * Bound in initViews along with the other views; these show the latest record's result title
     * and date title.
     */
    private  TextView messageTypeView;
    private  TextView dateTitleView;
    private void bindServiceInfo(ServiceInfoBean.InfoBean info){
        // The latest-record block shows only when its result title is non-empty; it then fills the
        // result, content title, content, date title and date from that record. getLastestRecord()
        // must be non-null for either branch.
        if(!TextUtils.isEmpty(info.getLastestRecord().getResultTitle())) {
            recordLayout.setVisibility(View.VISIBLE);

                messageTypeView.setText(info.getLastestRecord().getResultTitle());

                contentView.setText(info.getLastestRecord().getResult());
                contentTitleView.setText(info.getLastestRecord().getContentTitle());
                describeView.setText(info.getLastestRecord().getContent());
                dateTitleView.setText(info.getLastestRecord().getDateTitle());
                chargeView.setText(info.getLastestRecord().getDate());


        }else {
            recordLayout.setVisibility(View.GONE);
        }
        // Visibility table. For 'agent' the server name and number rows are hidden: '0' and '2'
        // show the active receipt button, '1' the grey one, and '-1' hides the bottom bar. For
        // 'director' those rows are shown: '1' shows the active audit button, '0' and '2' the grey
        // one, and '-1' hides the bottom bar. Any other role hides the bar and all buttons. A
        // state code outside these leaves every visibility as it was.
        if("agent".equals(info.getRole())){
            if ("-1".equals(info.getStateCode())) {
                //服务人员不显示底部布局
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }else if( "0".equals(info.getStateCode())){
                //显示按钮一：未提交回执录入按钮
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);

                serverButton.setVisibility(View.VISIBLE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);

            }else if("1".equals(info.getStateCode())){
                //显示按钮二：完成回执录入的灰色按钮
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);

                serverButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.VISIBLE);
                writeAuditButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);

            }else if("2".equals(info.getStateCode())){
                //显示按钮一：未提交回执录入按钮
                serverNameLayout.setVisibility(View.GONE);
                serverNumberLayout.setVisibility(View.GONE);

                serverButton.setVisibility(View.VISIBLE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.GONE);
            }

        }else if("director".equals(info.getRole())){
            if ("-1".equals(info.getStateCode())) {
                //主任不显示底部布局
                bottomLayout.setVisibility(View.GONE);
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);

            }else if( "0".equals(info.getStateCode())){
                //撰写审核的灰色按钮
                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);

                serverButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.VISIBLE);
            }else if("1".equals(info.getStateCode())){
                //撰写审核按钮
                serverNameLayout.setVisibility(View.VISIBLE);
                // Example: role 'director' with state '1' leaves only writeAuditButton visible,
                // and tapping it opens the audit page with request code 1.
                serverNumberLayout.setVisibility(View.VISIBLE);
                serverButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.VISIBLE);
                writeAuditGreyButton.setVisibility(View.GONE);
            }else if("2".equals(info.getStateCode())){

                serverNameLayout.setVisibility(View.VISIBLE);
                serverNumberLayout.setVisibility(View.VISIBLE);
                //撰写审核的灰色按钮
                serverButton.setVisibility(View.GONE);
                serverGreyButton.setVisibility(View.GONE);
                writeAuditButton.setVisibility(View.GONE);
                writeAuditGreyButton.setVisibility(View.VISIBLE);
            }
        }else {
            bottomLayout.setVisibility(View.GONE);
            serverButton.setVisibility(View.GONE);
            writeAuditButton.setVisibility(View.GONE);
            serverNameLayout.setVisibility(View.VISIBLE);
            serverNumberLayout.setVisibility(View.VISIBLE);
            serverGreyButton.setVisibility(View.GONE);
            writeAuditGreyButton.setVisibility(View.GONE);
        }
        // The detail fields are filled for every role and state after the visibility pass, each
        // from its matching info getter.
        workNumberView.setText(info.getId());
        complaintsView.setText(info.getOrderSource());
        policyView.setText(info.getPolicyId());
        typeView.setText(info.getRiskName());
        serverNameView.setText(info.getServiceName());
        serverNumberView.setText(info.getStaffNumber());
        complainantView.setText(info.getName());
        phoneView.setText(info.getMobile());
        demandView.setText(info.getRequirementType());
        pushView.setText(info.getPushDate());
        datesView.setText(info.getCreateDate());
        complaintReasonView.setText(info.getContent());

    }
    /**
     * The parameter shadows the orderId field, so reloads after a child page use the returned id.
     * The progress dialog closes on completion or on error, and because onNext runs before
     * onCompleted, binding happens while the dialog is still up.
     */
    private void loadServiceInfo(String orderId){
        if(!TextUtils.isEmpty(orderId)){
            showProgressDialog();
            // The assignment happens as the argument is evaluated, so the handle is stored before
            // subscribe2 runs.
            ApiClient.subscribe2(ApiClient.sspApi().getServiceInfo(orderId, App.channel), detailSubscriber = new Subscriber() {


                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // An error only closes the progress dialog, and the page keeps whatever it
                    // showed before.
                    dismissProgressDialog();

                }

                @Override
                public void onNext(Object var) {
                    ServiceInfoBean serviceInfoBean = (ServiceInfoBean)var;
                    handleServiceInfo(serviceInfoBean);
                }

                public void handleServiceInfo(ServiceInfoBean result){

                    // Code '0' stores and binds the info. Other codes show getRspDesc() in the
                    // verify dialog, whose button only dismisses it, and serviceInfo keeps its
                    // previous value.
                    switch (result.getRspCode()){
                        case "0":
                            serviceInfo = result.getInfo();
                            bindServiceInfo(serviceInfo);
                            break;
                        default:
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(result.getRspDesc());
                            View buttonTrue = dialog.findViewById(R.id.tv_warn_true);
                            buttonTrue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            break;

                    }
                }
            });

        }
    }
}
