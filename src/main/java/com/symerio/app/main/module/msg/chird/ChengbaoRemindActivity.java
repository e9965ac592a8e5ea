/*
 * Shows the server's reminder messages of type 9 in a paged pull-to-refresh list and lets the user
 * delete one by long-pressing it. loadData requests the current page; its onNext replaces msgList
 * for page 1 or appends to it for later pages and stores pageCount. Its completion and error
 * handlers then call refreshView, which rebuilds the adapter and switches between the list and the
 * empty view. Pull-to-refresh and taps on the empty view reset page to 1, while load-more advances
 * it. Any response code other than "0" shows the server's description in warnDialog instead of
 * changing the list.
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
import com.symerio.app.main.module.msg.adapter.VisitRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.VisitRemind;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * title: 承保提醒
 */
public class ChengbaoRemindActivity extends BaseActivity {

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
    private List<VisitRemind.InfoBean> msgList = new ArrayList<>();
    private ProportionalDialog warnDialog;
    private ProportionalDialog deleteDialog;
    private VisitRemindAdapter adapter;
    /**
     * Total page count reported by the server. It is updated on every "0" load and every delete
     * response and compared against page to stop load-more.
     */
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengbao_remind);
        ButterKnife.bind(this);
        loadData();
        // warnDialog is created right after the first request starts; both response handlers use
        // it to show non-"0" codes.
        warnDialog = new ProportionalDialog(this);
    }

    /**
     * Runs after every load attempt, success or failure. Load-more is re-enabled first so that
     * only the page check below can turn it off. A new adapter is built each time over whatever
     * list msgList currently points to, because a page-1 load replaces msgList with a new list
     * object.
     */
    private void refreshView() {

        lvContract.setPullRefreshEnable(true);
        lvContract.setPullLoadEnable(true);

        // With no entries the list container is hidden and the no-message view is shown; tapping
        // that view reloads.
        if (msgList == null || msgList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }

        // Load-more is switched off only when page exactly equals pageCount. For example, with
        // pageCount 3, reaching page 3 shows the "no more" footer.
        if (page == pageCount) {
            lvContract.setFooterText("没有更多了");
            lvContract.setPullLoadEnable(false);
        }

        lvContract.stopRefresh();
        lvContract.stopLoadMore();
        lvContract.updateRefreshTime();

        lvContract.setXListViewListener(refreshListener);

        adapter = new VisitRemindAdapter(this, msgList);

        lvContract.setAdapter(adapter);
        // Scrolls to the first row of the newest page, assuming ten rows per page: page 3 gives
        // index 20.
        lvContract.setSelection((page - 1) * 10);
        // Each long press builds a new confirmation dialog. Confirming deletes the entry at the
        // captured position; either button closes the dialog. Returning false leaves the long
        // press unconsumed.
        lvContract.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
                deleteDialog = new ProportionalDialog(ChengbaoRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMsg(position);
                        deleteDialog.cancel();
                    }
                });
                deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.cancel();
                    }
                });
                return false;
            }
        });

        lvContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void loadData() {
        // The request carries the user id, the channel, message type 9 and the 1-based page.
        ApiClient.subscribe(ApiClient.isalesApi().getRemindMessages(App.userId, App.channel, 9, page), new Subscriber() {
            @Override
            public void onCompleted() {
                // refreshView runs on completion, and in onError after a load-more page is undone.
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshView();
            }

            @Override
            public void onNext(Object o) {
                VisitRemind visitRemind = (VisitRemind) o;
                DebugLog.log("contract_getData", visitRemind.getRspDesc() + "___" + visitRemind.getInfo().toString());

                switch (visitRemind.getRspCode()) {
                    case "0":
                        // pageNums arrives as a decimal string and is read into pageCount before
                        // the list is touched.
                        pageCount = Integer.parseInt(visitRemind.getPageNums());
                        // Page 1 comes from a first load, a refresh or an empty-view tap, and
                        // replaces the list. Any later page is appended to the rows already shown.
                        if (page == 1) {
                            msgList = visitRemind.getInfo();
                        } else {
                            List<VisitRemind.InfoBean> remindList = visitRemind.getInfo();
                            msgList.addAll(remindList);
                        }

                        break;
                    // On any other code the list stays as it was, and the OK button only dismisses
                    // the dialog.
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
     * position is the list view's position, and rows start at 1, so position 1 maps to msgList
     * index 0. Positions outside 1..size return without a request. The delete sends a single id,
     * the staff number and msgType "9", the same type that loadData requests.
     */
    private void deleteMsg(final int position) {
        if (position < 1 || position > msgList.size()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("msgIds", msgList.get(position - 1).getId() + "");
        params.put("staffNumber", App.userId);
        params.put("msgType", "9");

        ApiClient.subscribe(ApiClient.isalesApi().deleteMessages(params, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete is only logged, and the list keeps the entry.
                DebugLog.log("aaa", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                DeleteMsg visitRemind = (DeleteMsg) o;
                DebugLog.log("contract_getData", visitRemind.getRspDesc() + "___" + visitRemind.getInfo().toString());
                // pageCount is refreshed from the delete response before its code is checked.
                pageCount = Integer.parseInt(visitRemind.getPageNums());

                switch (visitRemind.getRspCode()) {
                    case "0":
                        DebugLog.log("contract_delData", "contract_onNext");
                        // On success the same index is removed locally and the existing adapter is
                        // notified; no reload follows. The index was fixed when the long press
                        // happened.
                        msgList.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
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
     * Current 1-based page. loadData, refreshView and the listeners below all share it.
     */
    private int page = 1;

    /**
     * onLoadMore advances page before it checks it. With pageCount 2 and page 2, page becomes 3,
     * no request is made, and page stays at 3.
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
     * Back closes the screen. A tap on the empty view does the same reset-and-reload as a pull
     * refresh. Search opens SearchActivity with the key "chengbao_msg_search" and null.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                msgList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                break;
            case R.id.iv_search:
                SearchActivity.start(this, "chengbao_msg_search", null);
                break;
        }
    }
}
