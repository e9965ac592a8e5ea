/*
 * Records a receipt for one order. The order id and type arrive as intent extras, and the receipt
 * forms available for that type are fetched on start. The user picks a form from a popup and types
 * a description; confirmSubmit checks both and asks for confirmation, then submitComplaint posts
 * the fields as JSON. A successful submit and each finishing path of handleBack close the screen
 * with RESULT_OK and the order id under the "FromMars" extra, while non-"0" server replies show
 * their description in warnDialog.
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

public class ReceiptActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView submitView;    // 提交
    private TextView improveView;   // 服务形式
    private LinearLayout rootLayout;
    private RelativeLayout improveLayout;
    private EditText descriptionEdit;


    /**
     * Shared by both requests to show the server's rspDesc on any reply whose code is not "0".
     */
    private ProportionalDialog warnDialog;
    /**
     * Both stay null if the starting intent lacks these extras, and they are sent on as they are.
     */
    private String orderId;
    private String orderType;
    /**
     * Form descriptions in the order the server returned them. The field is null until the forms
     * request succeeds, and while it is null, tapping the form row does nothing.
     */
    private String[] receiptForms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_in);
        warnDialog = new ProportionalDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
        bindViews();
        loadReceiptForms();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_in_back);
        titleView = (TextView) findViewById(R.id.tv_in_title);
        submitView = (TextView) findViewById(R.id.iv_in_submit);
        improveView = (TextView) findViewById(R.id.tv_in_improve);
        improveLayout = (RelativeLayout) findViewById(R.id.ll_in_improve);
        descriptionEdit = (EditText) findViewById(R.id.et_in_description);
        rootLayout = (LinearLayout) findViewById(R.id.scheme_in_root);

        titleView.setText("回执录入");

        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        improveLayout.setOnClickListener(this);
        // Clicks on the root layout reach onClick but match none of its cases.
        rootLayout.setOnClickListener(this);
    }


    /**
     * The back key is consumed and sent through handleBack, so the hardware back button gets the
     * same unsaved-text check as the on-screen one; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                handleBack();
                consumed = true;
                break;
        }
        if (!consumed) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    private void handleBack() {
        // The raw text is tested here, not the trimmed text. A description of only spaces
        // therefore still brings up the confirmation dialog, even though confirmSubmit would
        // reject it as empty.
        if (TextUtils.isEmpty(descriptionEdit.getText())) {
            // This intent only carries the result data: the order id under "FromMars", returned
            // with RESULT_OK.
            Intent intent = new Intent(ReceiptActivity.this, RenewalDetailsActivity.class);
            intent.putExtra("FromMars", orderId);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            // "否" only closes the dialog and keeps the screen open; "是" returns the same result as
            // the empty case.
            final ProportionalDialog dialog = new ProportionalDialog(this);
            dialog.showCentered(R.layout.dialog_exit);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setText("您编辑的内容尚未提交，确认返回吗？");

            TextView tvFalse = (TextView) dialog.findViewById(R.id.dialog_exit_false);
            tvFalse.setText("否");
            TextView tvTrue = (TextView) dialog.findViewById(R.id.dialog_exit_true);
            tvTrue.setText("是");
            tvFalse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            tvTrue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent intent = new Intent(ReceiptActivity.this, RenewalDetailsActivity.class);
                    intent.putExtra("FromMars", orderId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }


    private void loadReceiptForms() {
        // The progress dialog is dismissed both on completion and on error.
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.sspApi().getReceiptForms(orderType, App.channel),
                new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleReceiptResponse((ReceiptListBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        DebugLog.log("dddd", "onError" + e.getMessage());
                    }


                    public void handleReceiptResponse(ReceiptListBean response) {
                        switch (response.getRspCode()) {
                            case "0":
                                if (receiptForms != null) {
                                    receiptForms = null;
                                }
                                // One slot per returned entry, holding its receiptFormDesc. An
                                // empty info list gives a zero-length array, so the popup has no
                                // choices.
                                receiptForms = new String[response.getInfo().size()];
                                for (int i = 0; i < receiptForms.length; i++) {
                                    receiptForms[i] = response.getInfo().get(i).getReceiptFormDesc();
                                }
                                break;

                            // Any other code leaves receiptForms as it was.
                            default:
                                warnDialog.showCentered(R.layout.dialog_verify);
                                ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                                warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        warnDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_in_back:
                handleBack();
                break;

            case R.id.iv_in_submit:
                confirmSubmit();
                break;

            case R.id.ll_in_improve:
                if (receiptForms != null) {
                    // Hides the soft keyboard left open by the description field before the popup
                    // opens over the form label.
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // 选择服务形式
                    ListPopupMenu listPopupMenu = new ListPopupMenu(this);
                    // The current label is passed along with the choices. A chosen item's text
                    // replaces the label, and confirmSubmit and submitComplaint later read it
                    // back.
                    listPopupMenu.show(improveView, receiptForms, improveView.getText().toString(), new ListPopupMenu.OnPopupItemClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            improveView.setText(receiptForms[position]);
                        }
                    });
                }
                break;
        }
    }

    private void submitComplaint() {
        String receiptForm = "";
        String improveText = improveView.getText().toString();
        // The form is sent as a code chosen by its label: "上门服务" gives "1" and "电话联系" gives "2".
        // Any other label, including any further form the server returned, gives "3".
        if ("上门服务".equals(improveText)) {
            receiptForm = "1";
        } else if ("电话联系".equals(improveText)) {
            receiptForm = "2";
        } else {
            receiptForm = "3";
        }
        String content = descriptionEdit.getText().toString().trim();

        OrderComplaintFillBean visitBean = new OrderComplaintFillBean();
        // PostInfoBean is an inner class, so it has to be created through its outer instance.
        OrderComplaintFillBean.PostInfoBean infoBean = visitBean.new PostInfoBean();
        infoBean.setOrderId(orderId);
        infoBean.setReceiptForm(receiptForm);
        infoBean.setContent(content);
        infoBean.setOrderType(orderType);
        visitBean.setPostInfoBean(infoBean);
        Gson gson = new Gson();
        // Only infoBean is serialized, so the request body holds the inner bean's fields and not
        // the wrapper that was just filled.
        String visitString = gson.toJson(infoBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), visitString);

        ApiClient.subscribe2(ApiClient.sspApi().submitReceipt(body, App.channel),
                new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleComplaintResponse((ComplaintFillBean) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("jyf", "方案取消关注error：" + e.getMessage());
                        // A failed request only shows a short toast; the screen stays open, so the
                        // user can submit again.
                        ToastUtils.showShort("提交失败");
                    }

                    private void handleComplaintResponse(ComplaintFillBean response) {
                        switch (response.getRspCode()) {
                            case "0":
                                // A "0" code counts as success only when info's desc equals "成功".
                                // Any other desc leaves the screen open with no message.
                                if ("成功".equals(response.getInfo().getDesc())) {
                                    Toast.makeText(ReceiptActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    Intent intent1 = new Intent(ReceiptActivity.this, RenewalDetailsActivity.class);
                                    intent1.putExtra("FromMars", orderId);
                                    setResult(RESULT_OK, intent1);
                                    finish();
                                }
                                break;
                            default:
                                warnDialog.showCentered(R.layout.dialog_verify);
                                ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                                warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        warnDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    /**
     * Checks run in order: the label must differ from "请选择", then the trimmed description must be
     * non-empty, and each failure shows its own toast. For example, a description of three spaces
     * trims to empty and is rejected. Only when both checks pass does the confirmation dialog
     * appear, and only its "确定" button calls submitComplaint.
     */
    private void confirmSubmit() {
        String visitForm = improveView.getText().toString().trim();
        if ("请选择".equals(visitForm)) {
            Toast.makeText(this, "请选择服务形式", Toast.LENGTH_SHORT).show();
        } else {
            String content = descriptionEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请填写服务内容", Toast.LENGTH_SHORT).show();
            } else {
                final ProportionalDialog dialog = new ProportionalDialog(this);
                dialog.showCentered(R.layout.dialog_exit);
                TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
                tvContent.setText("确认提交吗？");

                TextView tvFalse = (TextView) dialog.findViewById(R.id.dialog_exit_false);
                tvFalse.setText("取消");
                TextView tvTrue = (TextView) dialog.findViewById(R.id.dialog_exit_true);
                tvTrue.setText("确定");
                tvFalse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tvTrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        submitComplaint();
                    }
                });
            }
        }
    }
}
