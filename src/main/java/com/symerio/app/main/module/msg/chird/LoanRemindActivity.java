/*
 * Lists loan-reminder messages page by page and lets the user delete one with a long-press.
 * loadLoanReminds requests page currentPage, and handleRemind records pageCount and then either
 * replaces loanReminds on page 1 or appends to it on later pages. onCompleted then calls
 * setupList, which builds a new adapter, switches between the list and the empty view and restores
 * the scroll position. Pull-to-refresh, load-more and a tap on the empty view all drive the same
 * loader by resetting or advancing currentPage. Deletion sends the message id and removes the row
 * locally only after rspCode "0".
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
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.LoanRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.LoanRemind;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 描述：贷款提醒
 */
public class LoanRemindActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.lv_loan)
    XListView lvLoan;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    /**
     * handleRemind replaces this reference on page 1, and setupList passes whatever the reference
     * currently is to a new adapter each time.
     */
    private List<LoanRemind.InfoBean> loanReminds = new ArrayList<>();
    private LoanRemindAdapter adapter;
    private ProportionalDialog warnDialog;
    private ProportionalDialog deleteDialog;
    /**
     * Total pages parsed from the server's pageNums; it limits load-more and ends paging once
     * reached.
     */
    private int pageCount;
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh empties the list and restarts at page 1, so handleRemind replaces the list
            // instead of appending.
            loanReminds.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            loadLoanReminds();
        }

        @Override
        public void onLoadMore() {
            // currentPage is advanced first, and a request goes out only while it does not exceed
            // pageCount; pageCount 3 allows pages 2 and 3.
            currentPage += 1;
            if (pageCount >= currentPage){
                loadLoanReminds();
            }
        }
    };

    /**
     * 1-based page number sent with each list request.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_remind);
        ButterKnife.bind(this);
        // warnDialog shows server error messages for both the list and the delete requests.
        warnDialog = new ProportionalDialog(this);
        loadLoanReminds();
    }


    private void setupList() {
        lvLoan.setPullRefreshEnable(true);
        lvLoan.setPullLoadEnable(true);

        // An empty result hides the list container and shows the empty view, which can be tapped
        // to reload.
        if (loanReminds == null || loanReminds.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }

        // On the last page, for example currentPage 3 with pageCount 3, the footer shows 没有更多了 and
        // load-more is switched off; the call above turns load-more back on each time, so a
        // refresh brings it back.
        if (currentPage==pageCount) {
            lvLoan.setFooterText("没有更多了");
            lvLoan.setPullLoadEnable(false);
        }

        lvLoan.stopRefresh();
        lvLoan.stopLoadMore();
        lvLoan.updateRefreshTime();
        lvLoan.setXListViewListener(refreshListener);
        adapter = new LoanRemindAdapter(LoanRemindActivity.this, loanReminds);
        lvLoan.setAdapter(adapter);
        // Scrolls to (currentPage - 1) * 10, so page 3 lands on position 20 instead of the top of
        // the new adapter.
        lvLoan.setSelection((currentPage - 1) * 10);
        lvLoan.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                deleteDialog = new ProportionalDialog(LoanRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage(position);
                        deleteDialog.cancel();
                    }

                });
                deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.cancel();
                    }
                });

                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });
    }

    private void deleteMessage(final int position) {
        // List positions are one ahead of loanReminds indices: position 1 is index 0. Positions
        // below 1 or above the list size, such as 4 with three items, are ignored.
        if (position < 1 || position > loanReminds.size()) {
            return;
        }
        Map map = new HashMap();
        // The message id is sent as a string, together with the user id and msgType "4", the same
        // type number the list request uses.
        map.put("msgIds",loanReminds.get(position - 1).getId() + "");
        map.put("staffNumber", App.userId);
        map.put("msgType", "4");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMsg(map, App.channel), new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleDelete((DeleteMsg) o);
            }

            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("aaa", "onError" + e.getMessage());


            }
            public void handleDelete(DeleteMsg msg){
                switch (msg.getRspCode()){
                    case "0":
                        DebugLog.log("aaa", "onNext");
                        // The row is removed locally only after the server confirms with rspCode
                        // "0", using the same position-minus-one index.
                        loanReminds.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(msg.getRspDesc());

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

    private void loadLoanReminds() {
        // Requests message type 4 for page currentPage.
        ApiClient.subscribe2(ApiClient.isalesApi().getMsgList(App.userId, App.channel,4, currentPage), new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleRemind((LoanRemind) o);
            }

            @Override
            public void onCompleted() {
                // setupList runs only on completion, after handleRemind has updated loanReminds
                // and pageCount; the error path skips it and just stops the list's refresh and
                // load-more indicators.
                setupList();
                DebugLog.log("eee", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("eee", "onError" + e.getMessage());
                lvLoan.stopRefresh();
                lvLoan.stopLoadMore();
                // A failed page is rolled back so the next load-more asks for it again; a failed
                // page 3 leaves currentPage at 2, and page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtils.showShort("加载失败");
            }

            public void handleRemind(LoanRemind loanRemind) {
                // pageCount is parsed only after rspCode is "0". A non-numeric pageNums throws
                // NumberFormatException.
                switch (loanRemind.getRspCode()) {
                    case "0":
                        pageCount=Integer.parseInt(loanRemind.getPageNums());
                        if (currentPage == 1) {
                            // On page 1 the list is replaced, by an empty list when info is null.
                            loanReminds = loanRemind.getInfo() != null ? loanRemind.getInfo() : new ArrayList<LoanRemind.InfoBean>();
                        } else {
                            List<LoanRemind.InfoBean> Reminds = loanRemind.getInfo();
                            // Later pages are appended to the list already shown.
                            loanReminds.addAll(Reminds);
                        }
                        break;

                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(loanRemind.getRspDesc());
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
                // Same reset as pull-to-refresh: clear, page 1, reload.
                loanReminds.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadLoanReminds();
                break;
        }
    }
}
