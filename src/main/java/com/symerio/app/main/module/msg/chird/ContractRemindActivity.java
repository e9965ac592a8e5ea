/*
 * Shows the user's contract reminder messages (message type 2) in a paged pull-to-refresh list and
 * deletes one after a confirmed long press. loadPage requests page pageIndex, and its subscriber
 * merges that page into infoList in onNext. onCompleted or onError then calls updateList, which
 * rebuilds the adapter, switches between the list and the empty view, and decides whether more
 * pages can be pulled. Refresh and a tap on the empty view reset pageIndex to 1 and reload, while
 * load-more advances it. infoList, pageIndex and totalPages are shared by the pull listener, both
 * request subscribers and the click handler.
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
import com.symerio.app.main.module.msg.adapter.ContractRemindAdapter;
import com.symerio.app.main.module.msg.bean.ContractRemind;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 合同提醒
 */
public class ContractRemindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.lv_contract)
    XListView lvContract;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;

    /**
     * Rebuilt over infoList by each updateList call, so after every response it wraps whichever
     * list object infoList holds at that moment.
     */
    private ContractRemindAdapter adapter;
    /**
     * Entries behind the list rows; list position p maps to index p - 1 here, as the long-press
     * and delete code show.
     */
    private List<ContractRemind.InfoBean> infoList = new ArrayList<>();
    /**
     * warnDialog is created once and reused for every non-"0" reply; deleteDialog is created anew
     * on each long press.
     */
    private ProportionalDialog warnDialog, deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_remind);
        ButterKnife.bind(this);
        loadPage();
        warnDialog = new ProportionalDialog(this);
    }

    /**
     * Taken from pageNums of the latest "0" response, and delete responses overwrite it too.
     */
    private int totalPages;
    /**
     * 1-based page to request; a failed load-more steps it back, so it ends on the last page that
     * loaded.
     */
    private int pageIndex = 1;
    private XListView.XListViewListener xListViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Clearing first empties the visible list at once; the page-1 reply then replaces
            // infoList as a whole in handleRemind.
            infoList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadPage();
        }

        @Override
        public void onLoadMore() {
            // Requests only while the advanced index is still within totalPages: with 3 pages,
            // pageIndex 2 becomes 3 and loads, but an index past 3 sends nothing.
            pageIndex++;
            if (totalPages >= pageIndex) {
                loadPage();
            }
        }
    };

    /**
     * Runs after every finished or failed page request and redraws from infoList. Pull gestures
     * are first re-enabled, then load-more is switched off again when the current page is the last
     * one.
     */
    private void updateList() {
        lvContract.setPullRefreshEnable(true);
        lvContract.setPullLoadEnable(true);
        // With no entries the list container is hidden, and the tappable no-message view is shown
        // instead.
        if (infoList == null || infoList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // totalPages starts at 0, so this cannot match before the first successful reply; with
        // totalPages 3 it matches once pageIndex reaches 3.
        if (pageIndex == totalPages) {
            lvContract.setFooterText("没有更多了");
            lvContract.setPullLoadEnable(false);
        }
        // Ends whichever refresh or load-more animation started this request.
        lvContract.stopRefresh();
        lvContract.stopLoadMore();
        lvContract.updateRefreshTime();
        // The pull listener is attached here, after a response, rather than in onCreate.
        lvContract.setXListViewListener(xListViewListener);

        // A new adapter is needed because a page-1 reply swaps infoList for a different list
        // object.
        adapter = new ContractRemindAdapter(this, infoList);
        lvContract.setAdapter(adapter);
        // Scrolls to row (pageIndex - 1) * 10: pageIndex 3 gives row 20, and pageIndex 1 gives row
        // 0.
        lvContract.setSelection((pageIndex - 1) * 10);
        lvContract.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 1 is infoList index 0, so position 0 and any position past the last
                // entry open no dialog.
                if (position < 1 || position > infoList.size()) {
                    return false;
                }
                deleteDialog = new ProportionalDialog(ContractRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured from this long press; the request deletes the
                        // entry at position - 1.
                        deleteMsg(position);
                        deleteDialog.cancel();
                    }
                });
                deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.cancel();
                    }
                });
                // Returning false leaves the long press unconsumed; no item click listener is set
                // on this list.
                return false;
            }
        });
    }

    /**
     * Requests page pageIndex of message type 2; a completed or failed request calls updateList.
     */
    private void loadPage() {

        // Sends the user id, the channel, message type 2 and the 1-based page.
        ApiClient.subscribe2(ApiClient.api().getContractRemind(App.userId, App.channel, 2, pageIndex), new Subscriber() {
            @Override
            public void onCompleted() {
                updateList();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                // Undoes the onLoadMore increment so the next pull asks for the same page again: a
                // failed load of page 3 leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                updateList();
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object obj) {
                // onNext runs before onCompleted, so infoList already holds the new page when
                // updateList redraws.
                handleRemind((ContractRemind) obj);
            }

            public void handleRemind(ContractRemind contractRemind) {
                DebugLog.log("contract_getData", contractRemind.getRspDesc() + "___" + contractRemind.getInfo().toString());
                switch (contractRemind.getRspCode()) {
                    case "0":
                        // Parsed only for a "0" response code; a non-numeric pageNums throws
                        // NumberFormatException.
                        totalPages = Integer.parseInt(contractRemind.getPageNums());
                        // Page 1 replaces the list; any later page is appended after the entries
                        // already shown.
                        if(pageIndex == 1) {
                            infoList = contractRemind.getInfo();
                        }else {
                            List<ContractRemind.InfoBean> infoBeen = contractRemind.getInfo();
                            infoList.addAll(infoBeen);
                        }
                        break;
                    default:
                        // Any other code puts the server's rspDesc into the shared warning dialog,
                        // whose confirm button only dismisses it; infoList stays as it was.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(contractRemind.getRspDesc());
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
     * Asks the server to delete the entry at list position position (infoList index position - 1)
     * and, on a "0" reply, removes it locally without reloading. The long-press listener has
     * already checked that position lies in 1..infoList.size().
     */
    private void deleteMsg(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("msgIds", infoList.get(position - 1).getId() + "");
        map.put("staffNumber", App.userId);
        // Matches the type 2 that loadPage requests.
        map.put("msgType", "2");
        ApiClient.subscribe2(ApiClient.api().deleteMsg(map, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete is only logged, and the entry stays in the list.
                DebugLog.log("aaa", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object obj) {
                handleDelete((DeleteMsg) obj);
            }

            public void handleDelete(DeleteMsg deleteMsg) {
                DebugLog.log("contract_getData", deleteMsg.getRspDesc() + "___" + deleteMsg.getInfo().toString());
                totalPages = Integer.parseInt(deleteMsg.getPageNums());
                switch (deleteMsg.getRspCode()) {
                    case "0":
                        DebugLog.log("contract_delData", "contract_onNext");
                        // Only the local copy is trimmed; pageIndex and the adapter object stay as
                        // they are.
                        infoList.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(deleteMsg.getRspDesc());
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
     * Back closes the screen, a tap on the empty view reloads from page 1 like a pull refresh, and
     * search opens SearchActivity with this screen's search key and no extra data.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                infoList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadPage();
                break;
            case R.id.iv_search:
                SearchActivity.start(this, "contract_message_search", null);
                break;
        }
    }

}
