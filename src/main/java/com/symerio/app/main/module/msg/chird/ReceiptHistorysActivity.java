/*
 * Shows a paged list of receipt history records for the order id passed in the launching intent,
 * fetched from the network one page at a time. onCreate starts the first load, and loadReceipts
 * requests the current page. Its subscriber merges each successful response into receiptList,
 * which the list adapter shares, then calls refreshList to switch between the list and the empty
 * view, stop the list's spinners and bind or notify the adapter. Pull-to-refresh and taps on the
 * empty view reset page to 1 and reload, while pull-up advances page only up to totalPages. page
 * and totalPages are shared by the request, the response handling and the UI update.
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
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.ComplaintHistoryAdapter;
import com.symerio.app.main.module.msg.bean.ComplaintHistoryBean;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 收据历史
 */
public class ReceiptHistorysActivity extends BaseActivity {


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
    private ComplaintHistoryAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and appended to and never
     * reassigned.
     */
    private List<ComplaintHistoryBean.InfoBean.ListBean> receiptList = new ArrayList<>();
    private ProportionalDialog dialog;
    /**
     * Pull gestures only reach this listener after refreshList has attached it, and refreshList
     * creates the adapter on its first call, so the adapter is non-null here.
     */
    private XListView.XListViewListener listener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Clearing and notifying before the request empties the screen at once, so old rows
            // are not shown while page 1 loads.
            receiptList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadReceipts();
        }

        @Override
        public void onLoadMore() {
            // page is raised before the check, so with totalPages 3 a pull from page 2 requests
            // page 3.
            page += 1;
            if (totalPages >= page) {
                loadReceipts();
            }
        }
    };
    private String orderId;
    private int totalPages;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receipt_historys);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The order id is sent with every page request.
            orderId = intent.getStringExtra("orderId");
        }
        loadReceipts();
        dialog = new ProportionalDialog(this);
    }

    //刷新数据
    private void refreshList() {
        // Both pull modes are re-enabled on every redraw, so load-more comes back after a
        // pull-to-refresh resets page, even if the last page had switched it off.
        lvRenewal.setPullRefreshEnable(true);
        lvRenewal.setPullLoadEnable(true);
        if (receiptList == null || receiptList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // With totalPages 2, once page 2 has loaded the footer shows the end text and pull-up is
        // switched off.
        if (page == totalPages) {
            lvRenewal.setFooterText("没有更多了");
            lvRenewal.setPullLoadEnable(false);
        }
        // Both spinners are stopped whichever gesture started the load, because this runs after
        // every success and every failure.
        lvRenewal.stopRefresh();
        lvRenewal.stopLoadMore();
        lvRenewal.updateRefreshTime();
        // The listener is attached only here, after the first response, so no pull can start a
        // request before the initial load ends.
        lvRenewal.setXListViewListener(listener);
        // receiptList is always changed in place, so the adapter is created once and then notified.
        if (adapter == null) {
            adapter = new ComplaintHistoryAdapter(this, receiptList);
            lvRenewal.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //收据历史列表
    private void loadReceipts() {
        // Sends the current value of page as a string, so callers set page first. The subscriber
        // receives the parsed bean in onNext and then gets onCompleted, so the list is merged
        // before refreshList redraws.
        ApiClient.subscribe2(ApiClient.sspApi().queryComplaintHistory(orderId, "3", page + "", App.channel), new Subscriber() {
            @Override
            public void onNext(Object object) {
                ComplaintHistoryBean bean = (ComplaintHistoryBean) object;
                handleResponse(bean);
            }

            @Override
            public void onCompleted() {
                refreshList();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged, a load-more page step is undone, the spinners are stopped
                // through refreshList and the user is told.
                DebugLog.log("dddd", "onError" + e.getMessage());
                // If loading page 3 fails, page returns to 2 so the next pull-up asks for page 3
                // again, and page 1 is never lowered to 0.
                if (page > 1) {
                    page -= 1;
                }
                refreshList();
                ToastUtils.showShort("加载失败");
            }

            public void handleResponse(ComplaintHistoryBean bean) {
                // Code "0" carries data, while any other code shows its description in a dialog
                // and leaves the list unchanged.
                switch (bean.getRspCode()) {
                    case "0":
                        // An empty total is treated as a single page, so load-more is switched off
                        // after the first page.
                        if (TextUtils.isEmpty(bean.getInfo().getTotal())) {
                            totalPages = 1;
                        } else {
                            totalPages = Integer.parseInt(bean.getInfo().getTotal());
                        }
                        // A first page replaces the list instead of appending to it, so a refresh
                        // cannot show rows twice.
                        if (page == 1) {
                            receiptList.clear();
                            if (bean.getInfo().getList() != null) {
                                receiptList.addAll(bean.getInfo().getList());
                            }
                        } else {
                            List<ComplaintHistoryBean.InfoBean.ListBean> list = bean.getInfo().getList();
                            receiptList.addAll(list);
                        }
                        break;
                    default:
                        dialog.showCentered(R.layout.dialog_verify);
                        TextView tvwarn = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                        tvwarn.setText(bean.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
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
                // A tap on the empty view retries from page 1, the same way as pull-to-refresh.
                receiptList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadReceipts();
                break;
        }
    }
}
