/*
 * Shows an audit form for one order: onCreate reads orderId and orderType from the launching
 * intent, then fetches the audit result options, which the user picks from a popup into
 * improveText and may annotate in descriptionEdit. Submission goes through confirmSubmit, which
 * needs a picked result and a confirmation before submitExamine posts JSON built from the choice,
 * the description, orderId and orderType. Leaving by the back key or the back button goes through
 * exitPage, which asks for confirmation only when the description is non-empty. Every exit path,
 * including a successful submit, sets RESULT_OK with orderId under the FromMoon extra before
 * finishing.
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

public class LeadershipAuditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    private TextView improveText;
    private RelativeLayout improveLayout;
    private EditText descriptionEdit;
    /**
     * Shared dialog for server error messages from both response handlers; the confirmation
     * dialogs are created as separate locals.
     */
    private ProportionalDialog dialog;
    private LinearLayout rootLayout;

    /**
     * Descriptions of the audit result options, in server order; stays null until the options
     * request succeeds, and while null the picker does not open.
     */
    private String[] examineResults;
    /**
     * Both come from the launching intent and are null if it lacks them; orderType goes with the
     * options request, and both go with the submission.
     */
    private String orderId;
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_audit);
        // Created before loadExamineResults runs, so the error branch of its response handler has
        // a dialog to show.
        dialog = new ProportionalDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            orderId=intent.getStringExtra("orderId");
            orderType= intent.getStringExtra("orderType");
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
        // The root layout is registered here but has no case in onClick, so its clicks fall to the
        // default branch and do nothing.
        rootLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is consumed by returning true, so the activity does not finish on its own; exitPage
        // decides whether to ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitPage();
                b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void exitPage(){
        // An empty description means there is no unsubmitted text, so the page closes at once;
        // otherwise the user must confirm leaving.
        if (TextUtils.isEmpty(descriptionEdit.getText())) {
            Intent intent = new Intent(LeadershipAuditActivity.this, RenewalDetailsActivity.class);
            // The caller gets orderId back under the FromMoon key along with RESULT_OK.
            intent.putExtra("FromMoon", orderId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            final ProportionalDialog dialog = new ProportionalDialog(LeadershipAuditActivity.this);
            dialog.showCentered(R.layout.dialog_exit);
            TextView content = (TextView) dialog.findViewById(R.id.tv_content);
            content.setText("您编辑的内容尚未提交，确认返回吗？");
            TextView m = (TextView) dialog.findViewById(R.id.dialog_exit_false);
            m.setText("否");
            TextView n = (TextView) dialog.findViewById(R.id.dialog_exit_true);
            n.setText("是");
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 否 button only closes the dialog, keeping the page and the typed text.
                    dialog.cancel();
                }
            });

            n.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent intent = new Intent(LeadershipAuditActivity.this, RenewalDetailsActivity.class);
                    intent.putExtra("FromMoon", orderId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * The progress dialog is dismissed in onCompleted and in onError.
     */
    private void loadExamineResults() {
        showProgressDialog();
        // Options are fetched for this order's orderType and the app channel; onNext casts the
        // response to ResultListBean.
        ApiClient.subscribe2(ApiClient.sspApi().getExamineResults(orderType,App.channel), new Subscriber() {
            @Override
            public void onNext(Object o) {

                handleResult((ResultListBean) o);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
              DebugLog.log("dddd","onError"+e.getMessage()) ;
              dismissProgressDialog();

            }
            public void handleResult(ResultListBean submit) {
                // rspCode "0" rebuilds examineResults from each info item's getExamineResultDesc,
                // so three items give a three-entry array; any other code shows rspDesc in the
                // shared dialog and leaves examineResults as it was.
                switch (submit.getRspCode()) {
                    case "0":
                        if (examineResults != null) {
                            examineResults = null;
                        }
                            examineResults = new String[submit.getInfo().size()];
                            for (int i = 0; i < examineResults.length; i++) {
                                examineResults[i] = submit.getInfo().get(i).getExamineResultDesc();
                            }

                        break;

                    default:
                        dialog.showCentered(R.layout.dialog_verify);
                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(submit.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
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
        switch (v.getId()) {
        case R.id.iv_in_back:
                exitPage();
            break;
        case R.id.iv_in_submit:
            confirmSubmit();
            break;
        case R.id.ll_in_improve:
            // Without loaded options this click does nothing.
            if (examineResults!= null){
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard opened by descriptionEdit, if any, before the popup is shown.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The popup is anchored on improveText and given its current text as the current
                // choice; a selection writes the chosen description back into improveText, which
                // confirmSubmit and submitExamine later read.
                new ListPopupMenu(this).show(improveText,  examineResults, improveText.getText().toString(), new ListPopupMenu.OnPopupItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        improveText.setText(examineResults[position]);

                    }
                });
            }
            break;

        default:
            break;
    }
}
    private void submitExamine() {
        String examineState;
        // Only the option text 退回重新联系 maps to examineState "1"; every other selected option is
        // sent as "-1", so the mapping depends on the exact description the server supplied.
        if ("退回重新联系".equals(improveText.getText().toString())) {
            examineState = "1";
        } else {
            examineState = "-1";
        }

        String examineContent =descriptionEdit.getText().toString().trim();

        OrderComplaintExamineBean orderComplaintExamineBean =new OrderComplaintExamineBean();

        // PostInfoBean is an inner class, so it has to be created through the outer bean instance.
        OrderComplaintExamineBean.PostInfoBean postInfoBean = orderComplaintExamineBean.new PostInfoBean();
        postInfoBean.setOrderId(orderId);
        postInfoBean.setExamineResult(examineState);
        postInfoBean.setExamineContent(examineContent);
        postInfoBean.setOrderType(orderType);
        orderComplaintExamineBean.setPostInfoBean(postInfoBean);
        Gson gson = new Gson();
        // The JSON of postInfoBean itself becomes the request body, sent with an application/json
        // UTF-8 media type.
        String json = gson.toJson(postInfoBean);
        RequestBody requestBody;
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // No progress dialog is shown for this request and onCompleted does nothing; the outcome
        // is handled in onNext, or in onError as a toast.
        ApiClient.subscribe2(ApiClient.sspApi().submitExamine(requestBody,App.channel), new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleFill((ComplaintFillBean) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("提交失败");
            }

            public void handleFill(ComplaintFillBean complaintFill) {
                switch (complaintFill.getRspCode()) {

                    case "0":
                        // The page closes only when rspCode is "0" and info's desc is 成功; a "0"
                        // with any other desc leaves the page open with no message.
                        if ("成功".equals(complaintFill.getInfo().getDesc())) {
                            Toast.makeText(LeadershipAuditActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LeadershipAuditActivity.this, RenewalDetailsActivity.class);
                            intent.putExtra("FromMoon", orderId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;

                    default:
                        // Any other rspCode shows the server's rspDesc in the shared dialog and
                        // keeps the form so it can be submitted again.
                        dialog.showCentered(R.layout.dialog_verify);
                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(complaintFill.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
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


    private void confirmSubmit() {
        // If improveText reads 请选择 after trimming, submission is refused with a toast; any other
        // text, as picked from the popup, opens the confirmation dialog.
        if ("请选择".equals(improveText.getText().toString().trim())) {
            Toast.makeText(this, "请选择审核结果", Toast.LENGTH_SHORT).show();
        }else {
            // A new local dialog, separate from the shared error dialog field.
            final ProportionalDialog dialog = new ProportionalDialog(this);
            dialog.showCentered(R.layout.dialog_exit);
            TextView content = (TextView) dialog.findViewById(R.id.tv_content);
            content.setText("确认提交吗？");
            TextView m = (TextView) dialog.findViewById(R.id.dialog_exit_false);
            m.setText("取消");
            TextView n = (TextView) dialog.findViewById(R.id.dialog_exit_true);
            n.setText("确定");
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            n.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 提交方法
                     */
                    dialog.cancel();
                    // submitExamine is called only from this confirmation button.
                    submitExamine();
                }
            });

        }


    }

}
