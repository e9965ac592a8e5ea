/*
 * Shows a paged list of collection entries for the order id passed in the launching intent,
 * requested with type "4". loadData fetches the current page; its onNext fills msgList and sets
 * pageCount from the info's total field. Its completion and error handlers call refreshView, which
 * rebuilds the adapter and toggles the empty view. Refresh and empty-view taps restart at page 1,
 * while load-more advances the page. The back icon and the hardware back key both finish with
 * RESULT_OK and return the order id.
 */
package com.symerio.app.main.module.msg.chird;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.symerio.app.main.module.msg.adapter.ComplaintCollectionAdapter;
import com.symerio.app.main.module.msg.bean.ComplaintCollectionBean;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * title: 收据信息
 */
public class CollectionInformationsActivity extends BaseActivity {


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
    private ProportionalDialog warnDialog;
    private ComplaintCollectionAdapter adapter;
    private String orderId;
    private List<ComplaintCollectionBean.InfoBean.ListBean> msgList = new ArrayList<>();
    private int pageCount;

    /**
     * orderId is read from the "orderId" extra and is null when the intent or the extra is absent;
     * it is sent to the server unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_information);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        loadData();
        warnDialog = new ProportionalDialog(this);
    }

    /**
     * Runs after every load attempt. Pull flags are re-enabled, the empty view is toggled,
     * load-more is disabled when page equals pageCount, and a new adapter is built over the
     * current msgList.
     */
    private void refreshView() {

        lvRenewal.setPullRefreshEnable(true);
        lvRenewal.setPullLoadEnable(true);

        if (msgList == null || msgList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }

        if (page == pageCount) {
            lvRenewal.setFooterText("没有更多了");
            lvRenewal.setPullLoadEnable(false);
        }

        lvRenewal.stopRefresh();
        lvRenewal.stopLoadMore();
        lvRenewal.updateRefreshTime();

        lvRenewal.setXListViewListener(refreshListener);

        adapter = new ComplaintCollectionAdapter(this, msgList);

        lvRenewal.setAdapter(adapter);
        // Jumps to the first row of the newest page on a ten-row basis; page 2 gives index 10.
        lvRenewal.setSelection((page - 1) * 10);

    }

    private void loadData() {
        // The arguments are the order id, type "4", the page as a string and the channel.
        ApiClient.subscribe(ApiClient.sspApi().getComplaintCollection(orderId, "4", page + "", App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                // A failed load-more steps page back so that it is retried. Every failure also
                // shows a short "load failed" toast.
                if (page > 1) {
                    page--;
                }
                refreshView();
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object o) {
                ComplaintCollectionBean visitRemind = (ComplaintCollectionBean) o;

                switch (visitRemind.getRspCode()) {
                    case "0":
                        // An empty total means a single page. Otherwise the string is parsed, so
                        // "3" gives three pages.
                        if (TextUtils.isEmpty(visitRemind.getInfo().getTatal())) {
                            pageCount = 1;

                        } else {
                            pageCount = Integer.parseInt(visitRemind.getInfo().getTatal());

                        }
                        if (page == 1) {
                            // A null list on page 1 becomes an empty list, so a later clear() or
                            // addAll() has a list to work on.
                            msgList = visitRemind.getInfo().getList() != null ? visitRemind.getInfo().getList() : new ArrayList<ComplaintCollectionBean.InfoBean.ListBean>();
                        } else {
                            // Later pages are appended to what is already shown.
                            List<ComplaintCollectionBean.InfoBean.ListBean> remindList = visitRemind.getInfo().getList();
                            msgList.addAll(remindList);
                        }

                        break;
                    // Non-"0" codes leave msgList as it was and show the server description until
                    // OK is pressed.
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(visitRemind.getRspDesc());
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


    /**
     * Current 1-based page, shared by the request, the scroll position and the listeners.
     */
    private int page = 1;

    /**
     * Refresh clears the rows and reloads page 1. Load-more increments page and requests it only
     * while pageCount >= page; for example, pageCount 1 and page 1 becomes 2 with no request.
     */
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            msgList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            page++;

            if (pageCount >= page) {
                loadData();
            }
        }
    };

    /**
     * The back icon returns the result. A tap on the empty view clears the list and reloads page
     * 1.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishWithResult();
                break;
            case R.id.rl_msg_noMsg:
                msgList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * The back key is consumed by returning true and goes through finishWithResult, so it returns
     * the same result as the back icon. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 处理结果返回
    private void finishWithResult() {
        // The result intent names RenewalDetailsActivity and carries orderId under "FromYear"
        // before RESULT_OK is set and the activity finishes.
        Intent intent = new Intent(this, RenewalDetailsActivity.class);
        intent.putExtra("FromYear", orderId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
