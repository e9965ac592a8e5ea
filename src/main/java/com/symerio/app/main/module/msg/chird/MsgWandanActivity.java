/*
 * Shows a paged list of loan reminder messages for the current user, ten per request, with
 * pull-down refresh, pull-up paging and long-press deletion. loadLoanRemind fetches the page named
 * by pageIndex. Its response handler replaces or extends loanInfos, and onCompleted then calls
 * setupListView, which rebuilds the adapter, switches between the list and the empty view, and
 * turns paging off on the last page. Refresh and the empty-view tap reset pageIndex to 1 before
 * reloading, while load-more advances it. A confirmed delete removes the row from loanInfos in
 * place once the server accepts it.
 */
package com.symerio.app.main.module.msg.chird;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.symerio.app.main.module.msg.adapter.LoanRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.LoanRemind;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MsgWandanActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.lv_loan)
    XListView lvLoan;
    /**
     * Shared by the adapter and both request callbacks. Loading page 1 replaces this reference
     * with a new list, which is why setupListView builds a new adapter after every load instead of
     * only notifying the old one.
     */
    private List<LoanRemind.InfoBean> loanInfos = new ArrayList<>();
    private LoanRemindAdapter adapter;

    /**
     * Reused for every "-100" reply from either request to show the server's description;
     * deleteDialog is instead recreated on each long press.
     */
    private ProportionalDialog verifyDialog;
    private ProportionalDialog deleteDialog;    // 删除消息的提示信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wandan_remind);
        ButterKnife.bind(this);
        verifyDialog = new ProportionalDialog(this);
        // The adapter and list listeners are attached only after this first request completes,
        // inside setupListView.
        loadLoanRemind();
    }

    /**
     * Runs each time a page request completes. Load-more is switched on first and off again only
     * when the page just loaded is the last one, so a refresh back to page 1 makes paging work
     * again. Example: pageCount 3 with pageIndex 3 shows the "no more" footer and disables
     * pull-up; pageCount 0 with pageIndex 1 never matches, so pull-up stays on.
     */
    private void setupListView() {
        lvLoan.setPullRefreshEnable(true);
        lvLoan.setPullLoadEnable(true);

        if (null == loanInfos || loanInfos.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }

        if (pageIndex == pageCount) {  //如果是最后一页  则提示没有更多了
            lvLoan.setFooterText("没有更多了");
            lvLoan.setPullLoadEnable(false);
        }

        lvLoan.stopRefresh();
        lvLoan.stopLoadMore();
        lvLoan.updateRefreshTime();
        lvLoan.setXListViewListener(refreshListener);
        adapter = new LoanRemindAdapter(this, loanInfos);
        lvLoan.setAdapter(adapter);
        // Scrolls to the first row of the page just loaded, assuming 10 rows per page: pageIndex 3
        // selects position 20.
        lvLoan.setSelection((pageIndex - 1) * 10);

        //长按删除消息条目
        lvLoan.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The confirm button deletes the pressed position and then closes this dialog; the
                // other button only closes it.
                deleteDialog = new ProportionalDialog(MsgWandanActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);

                View btTrue = deleteDialog.findViewById(R.id.dialog_delmsg_true);
                btTrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMessage(position);
                        deleteDialog.cancel();
                    }
                });
                View btFalse = deleteDialog.findViewById(R.id.dialog_delmsg_false);
                btFalse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.cancel();
                    }
                });
                return false;
            }
        });

    }

    /**
     * List positions run one ahead of loanInfos indices, so only 1 through size are data rows.
     * Position 1 deletes loanInfos[0], and position 0 or any position past the end is ignored.
     */
    private void deleteMessage(final int position) {
        if (position < 1 || position > loanInfos.size()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("msgIds", "" + loanInfos.get(position - 1).getId());
        map.put("staffNumber", App.userId);
        map.put("msgType", "10");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(map, App.channel),
                new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDeleteResponse((DeleteMsg) o);
                    }

                    @Override
                    public void onCompleted() {
                        DebugLog.log("aaa", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("aaa", "onError" + e.getMessage());
                    }

                    public void handleDeleteResponse(DeleteMsg response) {
                        // Only "0" changes the list, removing the row that was pressed. "-100"
                        // shows the server message in verifyDialog, other codes are ignored, and
                        // request failures are only logged.
                        switch (response.getRspCode()) {
                            case "0":
                                DebugLog.log("aaa", "onNext");
                                loanInfos.remove(position - 1);
                                adapter.notifyDataSetChanged();
                                break;
                            case "-100":
                                verifyDialog.showCentered(R.layout.dialog_verify);
                                ((TextView) verifyDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                                verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        verifyDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    /**
     * pageIndex is 1-based. pageCount comes from the latest "0" reply and stays 0 until one
     * arrives.
     */
    private int pageCount;        //总页数
    private int pageIndex = 1;  //定义pageIndex 从第一页开始

    /**
     * Requests page pageIndex with a page size of 10, which matches the scroll offset in
     * setupListView. For a non-"0" code the list is left as it was, but it is still redrawn on
     * completion.
     */
    private void loadLoanRemind() {
        ApiClient.subscribe2(ApiClient.isalesApi().getLoanReminds(App.userId, App.channel, 10, pageIndex),
                new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRemindResponse((LoanRemind) o);
                    }

                    @Override
                    public void onCompleted() {
                        setupListView();
                        DebugLog.log("eee", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("eee", "onError" + e.getMessage());
                        lvLoan.stopRefresh();
                        lvLoan.stopLoadMore();
                        // Undoes the step made by onLoadMore so the failed page is requested
                        // again. A failing page 2 sets pageIndex back to 1, and the next pull-up
                        // asks for page 2 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    public void handleRemindResponse(LoanRemind response) {
                        switch (response.getRspCode()) {
                            case "0":
                                // Parsed only for a "0" response code; a non-numeric pageNums
                                // throws NumberFormatException.
                                pageCount = Integer.parseInt(response.getPageNums());
                                // Page 1 replaces the list, and a null info becomes an empty list,
                                // which brings up the empty view. Later pages are appended after
                                // the rows already shown.
                                if (pageIndex == 1) {
                                    loanInfos = response.getInfo() != null ? response.getInfo() : new ArrayList<LoanRemind.InfoBean>();
                                } else {
                                    List<LoanRemind.InfoBean> info = response.getInfo();
                                    loanInfos.addAll(info);
                                }
                                break;
                            case "-100":
                                verifyDialog.showCentered(R.layout.dialog_verify);
                                ((TextView) verifyDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                                verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        verifyDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // 下拉刷新
            loanInfos.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadLoanRemind();
        }

        @Override
        public void onLoadMore() {
            // 上拉加载
            pageIndex++;    //pageIndex++用户进行上拉加载显示下一页数据
            // Requests only while pages remain. With pageCount 3, pageIndex 2 becomes 3 and loads,
            // after which setupListView turns pull-up off.
            if (pageCount >= pageIndex) { //如果总页数不小于当前页数
                loadLoanRemind();
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the empty view retries from page 1, taking the same steps as a pull-down
            // refresh.
            case R.id.rl_msg_noMsg:
                loanInfos.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadLoanRemind();
                break;
        }
    }
}
