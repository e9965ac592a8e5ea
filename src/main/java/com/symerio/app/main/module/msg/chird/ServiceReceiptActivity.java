/*
 * Lets a service user record a receipt for an order. It reads the order id and type from the
 * launching intent, fetches the receipt forms for that order type, and posts the chosen form plus
 * a free-text description as JSON. The fetched form names are kept in receiptForms and feed the
 * popup picker, which stays closed until the fetch succeeds. Submission passes validation, then a
 * confirm dialog, then the network call. Leaving by back, or after a successful submit, sets
 * result -1 (RESULT_OK) with the order id under "FromMars" so the details page can reload.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.view.ListPopupMenu;
import com.symerio.app.main.module.msg.bean.ComplaintFillBean;
import com.symerio.app.main.module.msg.bean.OrderComplaintFillBean;
import com.symerio.app.main.module.msg.bean.ReceiptListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 回执录入页面
 */
public class ServiceReceiptActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    private LinearLayout rootLayout;
    private TextView improveView;
    private EditText descriptionEdit;
    private RelativeLayout improveLayout;
    /**
     * Order id from the launching intent; it stays null when the extra is missing and is sent
     * as-is in the submission and the returned result.
     */
    private String orderId;
    /**
     * Shared dialog for server error messages from both the list load and the submission; the exit
     * and confirm prompts each build their own dialog instead.
     */
    private ProportionalDialog dialog;
    /**
     * Order type from the launching intent; it selects which receipt forms are fetched and is sent
     * back with the submission.
     */
    private String orderType;
    /**
     * Receipt form names from the latest successful list load, in server order; null until then,
     * which keeps the picker from opening.
     */
    private String[] receiptForms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_in);
        // Created before loadReceiptList because that request's error branch shows this dialog.
        dialog = new ProportionalDialog(this);

        Intent intent = getIntent();
        if(intent!=null){
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }

        initViews();
        // Starts the form fetch at once so the picker has data; a failed fetch only logs and
        // leaves receiptForms null.
        loadReceiptList();
    }


    private void initViews() {

        backButton = (ImageView)findViewById(R.id.iv_in_back);
        titleView = (TextView)findViewById(R.id.tv_in_title);
        submitButton = (TextView)findViewById(R.id.iv_in_submit);
        improveView = (TextView)findViewById(R.id.tv_in_improve);
        improveLayout = (RelativeLayout)findViewById(R.id.ll_in_improve);
        descriptionEdit = (EditText)findViewById(R.id.et_in_description);
        rootLayout =(LinearLayout)findViewById(R.id.scheme_in_root);

        titleView.setText("回执录入");


        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        improveLayout.setOnClickListener(this);
        // rootLayout registers this listener but has no case in onClick, so taps on it do nothing.
        rootLayout.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that an unsubmitted description triggers the discard prompt
        // instead of the default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitPage();
            return true;
        }
           return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {

        // Only the description is checked, so a picked form with empty text still exits at once.
        // The result intent only carries extras back to the caller; its target class does not
        // navigate anywhere.
        if(TextUtils.isEmpty(descriptionEdit.getText())){

            Intent intent = new Intent(ServiceReceiptActivity.this,ServiceRenewalDetailsActivity.class);
            intent.putExtra("FromMars",orderId);
            setResult(-1,intent);
            finish();
        }else {
            // A fresh dialog for each prompt. '否' only closes it, while '是' finishes with the same
            // result as the empty-text case.
            final ProportionalDialog exitDialog = new ProportionalDialog(ServiceReceiptActivity.this);
            exitDialog.showCentered(R.layout.dialog_exit);
            TextView desc = (TextView) exitDialog.findViewById(R.id.tv_content);
            desc.setText("您编辑的内容尚未提交，确认返回吗？");
            TextView cancel = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
            cancel.setText("否");
            TextView submit = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
            submit.setText("是");

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.cancel();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.cancel();
                    Intent intent = new Intent(ServiceReceiptActivity.this,ServiceRenewalDetailsActivity.class);
                    intent.putExtra("FromMars",orderId);
                    setResult(-1,intent);
                    finish();
                }
            });
        }
    }

    /**
     * Fetches the receipt forms for orderType. The progress dialog closes on completion or on
     * error, and onNext runs before onCompleted, so the forms are filled before it closes.
     */
    private void loadReceiptList() {
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.sspApi().getReceiptList(orderType,App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd","onError"+e.getMessage());
                dismissProgressDialog();

            }

            @Override
            public void onNext(Object var) {
                ReceiptListBean receiptListBean = (ReceiptListBean)var;
                handleReceiptList(receiptListBean);
            }

            public void handleReceiptList(ReceiptListBean result){
                // A switch on a String needs a non-null response code. Code '0' rebuilds
                // receiptForms from getInfo(): for example, three entries give a length-3 array
                // holding each getReceiptFormDesc() by index. Any other code shows getRspDesc() in
                // the verify dialog, whose button only dismisses it.
                switch (result.getRspCode()){
                    case "0":
                        if(receiptForms!=null){
                            receiptForms = null;
                        }
                        receiptForms = new String[result.getInfo().size()];
                        for(int i=0;i<receiptForms.length;i++) {
                            receiptForms[i] = result.getInfo().get(i).getReceiptFormDesc();
                        }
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

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.iv_in_back:
                exitPage();
                break;

            case R.id.iv_in_submit:
                confirmSubmit();
                break;
            case R.id.ll_in_improve:
                // The picker opens only after a successful list load. The keyboard is hidden first
                // so it does not sit over the popup, and the current label text is also handed to
                // the menu. A pick writes receiptForms[position] into the label, which is what
                // submitComplaint later reads.
                if(receiptForms!=null){
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    final ListPopupMenu popupMenu = new ListPopupMenu(this);
                    popupMenu.show(improveView, receiptForms, improveView.getText().toString(), new ListPopupMenu.OnPopupItemClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            improveView.setText(receiptForms[position]);


                        }
                    });
                }
                break;
        }

    }

    /**
     * Builds the submission from the picked label and the trimmed description.
     */
    private void submitComplaint() {
        String receiptFromOfNet = improveView.getText().toString();
        // The label is mapped by its text: '上门服务' gives '1', '电话联系' gives '2', and any other label
        // gives '3'.
        String receiptForm = "上门服务".equals(receiptFromOfNet)?"1":("电话联系".equals(receiptFromOfNet)?"2":"3");
        String content = descriptionEdit.getText().toString().trim();

      OrderComplaintFillBean complaint = new OrderComplaintFillBean();
        OrderComplaintFillBean.PostInfoBean postInfo = complaint.new PostInfoBean();


        postInfo.setOrderId(orderId);
        postInfo.setReceiptForm(receiptForm);
        postInfo.setContent(content);
        postInfo.setOrderType(orderType);
        complaint.setPostInfoBean(postInfo);


        Gson gson = new Gson();
        // Only postInfo is serialized, so the request body holds its fields without the outer
        // complaint object.
        String json = gson.toJson(postInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // No progress dialog is shown for the submit. A network error only logs and shows a short
        // '提交失败' toast, leaving the page open so the user can retry.
        ApiClient.subscribe2(ApiClient.sspApi().fillService(body,App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("wkr", "方案取消关注error：" + e.getMessage());
                ToastUtils.showShort("提交失败");

            }

            @Override
            public void onNext(Object var) {
                ComplaintFillBean complaintFillBean  = (ComplaintFillBean)var;
                handleComplaintResult(complaintFillBean );

            }

            public void handleComplaintResult(ComplaintFillBean result){

                // Code '0' finishes only when the info description equals '成功': the toast shows,
                // the result carries the order id under "FromMars", and the page closes. Code '0'
                // with any other description does nothing visible, and other codes show
                // getRspDesc() in the shared verify dialog.
                switch (result.getRspCode()){
                    case "0":
                        if ("成功".equals(result.getInfo().getDesc())) {
                            Toast.makeText(ServiceReceiptActivity.this,"提交成功" ,Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(ServiceReceiptActivity.this,ServiceRenewalDetailsActivity.class);
                            intent.putExtra("FromMars",orderId);
                            setResult(-1,intent);
                            finish();
                        }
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
    /**
     * Validates before asking. The form label must not read '请选择' and the trimmed description must
     * be non-empty, and each failing case shows its own toast and returns.
     */
    private void confirmSubmit() {

        if("请选择".equals(improveView.getText().toString().trim())){
            Toast.makeText(ServiceReceiptActivity.this, "请选择服务形式", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(descriptionEdit.getText().toString().trim())){
            Toast.makeText(ServiceReceiptActivity.this, "请填写服务内容", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProportionalDialog confirmDialog = new ProportionalDialog(ServiceReceiptActivity.this);
        confirmDialog.showCentered(R.layout.dialog_exit);
        TextView desc = (TextView) confirmDialog.findViewById(R.id.tv_content);
        desc.setText("确认提交吗？");
        TextView cancel = (TextView) confirmDialog.findViewById(R.id.dialog_exit_false);
        cancel.setText("取消");
        TextView submit = (TextView) confirmDialog.findViewById(R.id.dialog_exit_true);
        submit.setText("确定");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });

        // Only '确定' leads to submitComplaint, after the dialog is closed; '取消' just closes it.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
                submitComplaint();

            }
        });
    }
}
