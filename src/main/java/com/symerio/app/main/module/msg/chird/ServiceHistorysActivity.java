/*
 * Shows one order's service receipt records as a paged, pull-to-refresh list, taking the order id
 * from the launching intent's "orderId" extra. loadHistory requests the page in pageIndex. Its
 * onNext stores the page count in totalPages and either replaces dataList (page 1) or appends to
 * it. Both onCompleted and onError then call showHistoryList, which switches between the list and
 * the empty view, stops the pull indicators and creates the adapter on its first call. Refresh and
 * a tap on the empty view reset to page 1, and load-more moves pageIndex forward before loading.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.ComplaintHistoryListAdapter;
import com.symerio.app.main.module.msg.bean.ComplaintHistoryBean;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ServiceHistorysActivity extends BaseActivity {
    /**
     * One-based number of the page last requested; onError moves it back so a failed later page is
     * asked for again.
     */
    private int pageIndex = 1;
    private ComplaintHistoryListAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_renewal)
    XListView lvRenewal;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_renewal)
    RelativeLayout rlRenewal;
    /**
     * The adapter keeps this exact list object, so it is only cleared and filled in place and
     * never reassigned.
     */
    private List<ComplaintHistoryBean.InfoBean.ListBean> dataList = new ArrayList<>();
    private ProportionalDialog warnDialog;
    private String orderId;
    /**
     * Filled from the response's total (1 when blank) and compared with pageIndex to find the last
     * page.
     */
    private int totalPages;
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            //清空数据，刷新数据
            dataList.clear();
            adapter.notifyDataSetChanged();
            // Data is cleared before the request so stale rows don't stay on screen while page 1
            // loads.
            pageIndex = 1;
            loadHistory();
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the check; with totalPages 3, going from 2 to 3 loads,
            // while going from 3 to 4 sends no request.
            pageIndex += 1;

            if (totalPages >= pageIndex) {
                loadHistory();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_historys);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
        }
        loadHistory();
        warnDialog = new ProportionalDialog(this);
    }

    private void showHistoryList() {
        lvRenewal.setPullRefreshEnable(true);
        // Load-more is turned back on at every call, so a refresh after reaching the last page
        // makes it usable again until the check below turns it off.
        lvRenewal.setPullLoadEnable(true);
        if (dataList == null || dataList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // The last page is reached when the page just shown equals totalPages; for example, total
        // "2" after page 2 shows the footer text and stops load-more.
        if (pageIndex == totalPages) {
            lvRenewal.setFooterText("没有更多了");
            lvRenewal.setPullLoadEnable(false);
        }
        lvRenewal.stopRefresh();
        lvRenewal.stopLoadMore();
        lvRenewal.updateRefreshTime();
        // The listener is set after the first response, so pulls do nothing until the first load
        // finishes; setting the same object again on later calls changes nothing.
        lvRenewal.setXListViewListener(refreshListener);
        // The adapter is built once; dataList stays the same object, so later completions only
        // need to notify it.
        if (adapter == null) {
            adapter = new ComplaintHistoryListAdapter(this, dataList);
            lvRenewal.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadHistory() {
        // Sends the order id, the fixed value "3", the current page as a string and the app
        // channel; the raw Subscriber receives each response as Object.
        ApiClient.subscribe2(ApiClient.sspApi().getServiceReceiptRecords(orderId, "3", pageIndex + "", App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                showHistoryList();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                // Page 1 is never moved below 1; a failure on page 3 leaves pageIndex at 2, so the
                // next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showHistoryList();
            }

            @Override
            public void onNext(Object o) {
                handleResult((ComplaintHistoryBean) o);
            }

            public void handleResult(ComplaintHistoryBean result) {
                // totalPages is set before rspCode is checked, so an error response also updates
                // it; a non-blank value that isn't a number makes parseInt throw.
                if (TextUtils.isEmpty(result.getInfo().getTotal())) {
                    totalPages = 1;
                } else {
                    totalPages = Integer.parseInt(result.getInfo().getTotal());
                }
                switch (result.getRspCode()) {
                    case "0":
                        // A rspCode of "0" is success; any other code keeps dataList as it is and
                        // shows the server's rspDesc in the warning dialog.
                        if (pageIndex == 1) {
                            // Page 1 replaces the contents of dataList, which stays the same
                            // object that the adapter holds.
                            dataList.clear();
                            if (result.getInfo().getList() != null) {
                                dataList.addAll(result.getInfo().getList());
                            }
                        } else {
                            // Later pages are added after the rows already held, so the list keeps
                            // growing page by page until a refresh.
                            List<ComplaintHistoryBean.InfoBean.ListBean> list = result.getInfo().getList();
                            dataList.addAll(list);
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

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // A tap on the empty view reloads from page 1, the same way a pull-to-refresh
                // does.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadHistory();
                break;
        }
    }
}
