/*
 * Shows a single entry row with a count badge and opens the list screen when the row is tapped.
 * Each onResume requests the count with the staff number, two fixed "1" arguments and the app
 * channel. onPause cancels that request, so a reply that arrives after the screen leaves the
 * foreground is dropped. A reply with rspCode "0" shows totalAmount unless it is "0"; any other
 * code opens a warning dialog with rspDesc.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.bean.WorkSheetsList;

import rx.Observable;
import rx.Subscriber;

public class WorkSheetsActivity extends BaseActivity {


    private ProportionalDialog warnDialog;
    /**
     * Holds only the latest request's subscriber; it is replaced on every load so onPause can
     * cancel the one in flight.
     */
    private Subscriber<WorkSheetsList> worksheetsSubscriber;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_worksheets)
    TextView tvWorksheets;
    @BindView(R.id.rl_worksheets)
    RelativeLayout rlWorksheets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheets);
        ButterKnife.bind(this);
        warnDialog = new ProportionalDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the count after returning from the list screen.
        loadWorksheetsCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (worksheetsSubscriber != null) {
            worksheetsSubscriber.unsubscribe();
        }
    }

    private void loadWorksheetsCount() {

        // TextUtils.isEmpty is true for null or "", and then no request is made and the badge
        // keeps its current state.
        if (!TextUtils.isEmpty(App.currentUser.getStaffNumber())) {
            Observable<WorkSheetsList> observable = ApiClient
                    .basicApi()
                    .getWorkSheets(
                            App.currentUser.getStaffNumber(), "1", "1", App.channel);
            ApiClient.subscribe2(observable, worksheetsSubscriber = new Subscriber<WorkSheetsList>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(WorkSheetsList workSheetsList) {
                    showResult(workSheetsList);
                }

                public void showResult(WorkSheetsList commonBean) {
                    // Calling equals on the literal keeps a null rspCode from throwing and sends
                    // it to the dialog branch.
                    if ("0".equals(commonBean.getRspCode())) {
                        // The amount is compared as a string: "5" shows a badge reading 5, "0"
                        // hides the badge, and any other text such as "00" is shown as is.
                        if (!"0".equals(commonBean.getInfo().getTotalAmount())) {
                            tvWorksheets.setVisibility(View.VISIBLE);
                            tvWorksheets.setText(commonBean.getInfo().getTotalAmount());
                        } else {
                            tvWorksheets.setVisibility(View.GONE);
                        }
                    } else {
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv_msg = (TextView) warnDialog
                                .findViewById(R.id.tv_warn_msg);
                        tv_msg.setText(commonBean.getRspDesc());
                        // The confirm button only closes the dialog; the badge is left unchanged.
                        warnDialog.findViewById(R.id.tv_warn_true)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        warnDialog.dismiss();
                                    }
                                });
                    }
                }
            });
        }


    }

    /**
     * Both the back button and the row are wired to this one method, which tells them apart by
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_worksheets})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_back: // 返回
                this.finish();
                break;
            case R.id.rl_worksheets: // 我的工单
                startActivity(new Intent(this, WorkSheetsListActivity.class));
                // The tracking event is recorded after the list screen is started, and only for
                // row taps.
                EventTracker.onEvent(this, ClickLabels.WORKSHEETS_EVENT, ClickLabels.WORKSHEETS_LABEL, null);
                break;

        }

    }
}
