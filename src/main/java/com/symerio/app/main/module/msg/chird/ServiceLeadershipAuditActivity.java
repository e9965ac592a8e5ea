/*
 * Shows a review form for one order, with orderId and orderType taken from the launching intent.
 * On create it fetches the available review-result labels into examineResults; tapping the result
 * row opens a popup of those labels and writes the chosen one into improveText. Submitting needs a
 * chosen label and a confirmation. The label is then turned into a result code and sent with the
 * trimmed description as JSON, and a success reply finishes the screen. Leaving, by the Back key
 * or the back icon, goes through confirmExit, which asks first only when the description isn't
 * empty. Every way out returns RESULT_OK with orderId under the "FromMoon" extra.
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
import com.symerio.app.main.module.msg.bean.OrderComplaintExamineBean;
import com.symerio.app.main.module.msg.bean.ResultListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class ServiceLeadershipAuditActivity extends BaseActivity implements View.OnClickListener {
    private ProportionalDialog warnDialog;
    private String orderId;
    private String orderType;
    private EditText descriptionEdit;
    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    private TextView improveText;
    private RelativeLayout improveLayout;
    private LinearLayout rootLayout;
    /**
     * Stays null until the result-label request succeeds; the result row opens no popup while it
     * is null.
     */
    private String[] examineResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_audit);
        warnDialog = new ProportionalDialog(this);
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
        initViews();
        loadExamineResults();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_in_back);
        titleView = (TextView) findViewById(R.id.tv_in_title);
        submitButton = (TextView) findViewById(R.id.iv_in_submit);
        improveText = (TextView) findViewById(R.id.tv_in_improve);
        improveLayout = (RelativeLayout) findViewById(R.id.ll_in_improve);
        descriptionEdit = (EditText) findViewById(R.id.et_in_description);
        rootLayout = (LinearLayout) findViewById(R.id.scheme_in_root);
        titleView.setText("审核填写");
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        improveLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Key code 4 is Android's Back key; it is handled here and true is returned, so the
        // default back action never runs and exit always goes through confirmExit.
        if (keyCode == 4) {
            confirmExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void confirmExit() {
        // With an empty description the screen closes at once; otherwise a yes/no dialog asks
        // first, and only "是" closes it with the same result.
        if (TextUtils.isEmpty(descriptionEdit.getText())) {
            Intent intent = new Intent(this, ServiceRenewalDetailsActivity.class);
            intent.putExtra("FromMoon", orderId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A new dialog is built on each call, apart from the warnDialog field used for server
            // errors.
            ProportionalDialog exitDialog = new ProportionalDialog(ServiceLeadershipAuditActivity.this);
            exitDialog.showCentered(R.layout.dialog_exit);
            ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("您编辑的内容尚未提交，确认返回吗？");
            TextView falseButton = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
            falseButton.setText("否");
            TextView trueButton = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
            trueButton.setText("是");
            falseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exitDialog.cancel();
                }
            });
            trueButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exitDialog.cancel();
                    Intent intent = new Intent(ServiceLeadershipAuditActivity.this, ServiceRenewalDetailsActivity.class);
                    intent.putExtra("FromMoon", orderId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private void loadExamineResults() {
        showProgressDialog();
        // The progress dialog opened just above is closed in both onCompleted and onError, so it
        // can't stay open after the request ends.
        ApiClient.subscribe2(ApiClient.sspApi().queryExamineResults(orderType, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                DebugLog.log("dddd", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResult((ResultListBean) o);
            }

            public void handleResult(ResultListBean result) {
                switch (result.getRspCode()) {
                    // Only a rspCode of "0" replaces the labels; any other code leaves
                    // examineResults as it was and shows rspDesc in the warning dialog.
                    case "0":
                        if (null != examineResults)
                            examineResults = null;

                        // The array is sized to the server list and filled in server order, so
                        // three entries give three labels at indexes 0 to 2, matching the popup
                        // positions.
                        examineResults = new String[result.getInfo().size()];
                        for (int i = 0; i < examineResults.length; i++) {
                            examineResults[i] = result.getInfo().get(i).getExamineResultDesc();
                        }

                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(result.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_in_back:
                confirmExit();
                break;
            case R.id.iv_in_submit:
                confirmSubmit();
                break;
            case R.id.ll_in_improve:
                // The row is ignored until the labels have loaded.
                if (examineResults != null) {
                    // The soft keyboard is hidden first, since the description field may still
                    // have focus when the popup opens.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ListPopupMenu menu = new ListPopupMenu(ServiceLeadershipAuditActivity.this);
                    // The popup is anchored to improveText and gets the labels and the text shown
                    // at present; the chosen position then indexes straight into examineResults.
                    menu.show(improveText, examineResults, improveText.getText().toString(), new ListPopupMenu.OnPopupItemClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            improveText.setText(examineResults[position]);
                        }
                    });
                }
                break;
            default:
        }
    }

    private void submitExamine() {
        String code;
        // Only this exact label gives result code "1"; any other chosen label gives "-1".
        if ("退回重新联系".equals(improveText.getText().toString())) {
            code = "1";
        } else {
            code = "-1";
        }
        String desc = descriptionEdit.getText().toString().trim();
        OrderComplaintExamineBean complaintFillBean = new OrderComplaintExamineBean();
        OrderComplaintExamineBean.PostInfoBean postInfoBean = complaintFillBean.new PostInfoBean();
        postInfoBean.setOrderId(orderId);
        postInfoBean.setExamineResult(code);
        postInfoBean.setExamineContent(desc);
        postInfoBean.setOrderType(orderType);
        complaintFillBean.setPostInfoBean(postInfoBean);
        // Only postInfoBean is serialized, so the JSON body holds just the order id, result code,
        // content and order type.
        String gsonString = new Gson().toJson(postInfoBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

        ApiClient.subscribe2(ApiClient.sspApi().submitComplaintExamine(requestBody, App.channel), new Subscriber() {
            // Completion has an empty handler; a network error shows a short message and leaves
            // the form open.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onNext(Object o) {
                handleResult((ComplaintFillBean) o);
            }

            public void handleResult(ComplaintFillBean result) {
                switch (result.getRspCode()) {
                    case "0":
                        // The screen closes only when rspCode is "0" and the reply's desc is "成功";
                        // any other desc with code "0" leaves the form open without a message.
                        if ("成功".equals(result.getInfo().getDesc())) {
                            Toast.makeText(ServiceLeadershipAuditActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ServiceLeadershipAuditActivity.this, ServiceRenewalDetailsActivity.class);
                            intent.putExtra("FromMoon", orderId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    default:
                        // A non-zero rspCode shows the server's rspDesc in the shared warning
                        // dialog, and the form stays open for another attempt.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(result.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    private void confirmSubmit() {
        // The row still shows its placeholder "请选择", meaning no result has been chosen, so a toast
        // asks for one and nothing is sent.
        if ("请选择".equals(improveText.getText().toString().trim())) {
            Toast.makeText(ServiceLeadershipAuditActivity.this, "请选择审核结果", Toast.LENGTH_SHORT).show();
        } else {
            // Submission happens only when the "确定" button is tapped; "取消" just closes the dialog.
            ProportionalDialog exitDialog = new ProportionalDialog(ServiceLeadershipAuditActivity.this);
            exitDialog.showCentered(R.layout.dialog_exit);
            ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("确认提交吗？");
            TextView falseButton = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
            falseButton.setText("取消");
            TextView trueButton = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
            trueButton.setText("确定");
            falseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exitDialog.cancel();
                }
            });
            trueButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exitDialog.cancel();
                    // The dialog is cancelled before the request starts, so it is already gone
                    // when the response arrives.
                    submitExamine();
                }
            });
        }
    }
}
