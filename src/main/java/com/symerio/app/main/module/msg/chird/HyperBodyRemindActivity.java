/*
 * Lists the user's message type 12 reminders page by page with pull-to-refresh and load-more,
 * deletes an entry after a confirmed long press, and opens an entry's url in a web view when its
 * internalGoto is "3". loadPage fetches page pageIndex, and handleBean merges it into infoList in
 * onNext. onCompleted or onError then calls updateList, which rebuilds the adapter, switches
 * between the list and the empty view, and reattaches the list listeners. pageIndex, totalPages
 * and infoList are shared across the pull listener, both request subscribers and the click
 * handlers.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.HyperBodyRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.HyperBodyBean;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HyperBodyRemindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.lv_hyperbody)
    XListView lvHyperbody;

    /**
     * Recreated over infoList by each updateList call, so after every response it wraps the list
     * object infoList then holds.
     */
    private HyperBodyRemindAdapter adapter;
    /**
     * warnDialog is made once in onCreate and reused for every non-"0" reply; deleteDialog is made
     * anew on each long press.
     */
    private ProportionalDialog warnDialog, deleteDialog;
    /**
     * Entries behind the rows; list position p maps to index p - 1.
     */
    private List<HyperBodyBean.InfoBean> infoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyperbody_remind);
        ButterKnife.bind(this);
        warnDialog = new ProportionalDialog(this);
        loadPage();
    }

    /**
     * Taken from pageNums of the latest "0" page response.
     */
    private int totalPages;
    /**
     * 1-based page to request; a failed load-more steps it back to the last page that loaded.
     */
    private int pageIndex = 1;
    private XListView.XListViewListener xListViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Empties the view at once; the page-1 reply then replaces infoList entirely.
            infoList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadPage();
        }

        @Override
        public void onLoadMore() {
            // Loads only while the advanced index is within totalPages: with 4 pages, pageIndex 3
            // becomes 4 and loads, but an index past 4 sends nothing.
            pageIndex++;
            if (totalPages >= pageIndex) {
                loadPage();
            }
        }
    };

    /**
     * Called after each finished or failed page request. It re-enables both pull gestures,
     * disables load-more on the last page, stops the running animations, and binds a new adapter
     * and listeners to the list.
     */
    private void updateList() {
        lvHyperbody.setPullRefreshEnable(true);
        lvHyperbody.setPullLoadEnable(true);
        // No entries hides the list container and shows the tappable no-message view.
        if (infoList == null || infoList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // With totalPages still 0 before any successful reply this never matches; with totalPages
        // 2 it matches at pageIndex 2.
        if (pageIndex == totalPages) {
            lvHyperbody.setFooterText("没有更多了");
            lvHyperbody.setPullLoadEnable(false);
        }
        lvHyperbody.stopRefresh();
        lvHyperbody.stopLoadMore();
        lvHyperbody.updateRefreshTime();
        // The pull listener is attached only here, once a response has arrived.
        lvHyperbody.setXListViewListener(xListViewListener);
        // A new adapter is required because a page-1 reply replaces infoList with another list
        // object.
        adapter = new HyperBodyRemindAdapter(this, infoList);
        lvHyperbody.setAdapter(adapter);
        // Jumps to row (pageIndex - 1) * 10: pageIndex 2 gives row 10, and pageIndex 1 gives row
        // 0.
        lvHyperbody.setSelection((pageIndex - 1) * 10);
        lvHyperbody.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                deleteDialog = new ProportionalDialog(HyperBodyRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteMsg checks this captured position itself before sending anything.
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
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        lvHyperbody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is infoList index 0.
                HyperBodyBean.InfoBean infoBean = infoList.get(position - 1);
                // Entries with an empty url or any other internalGoto value do nothing when
                // tapped.
                if (!TextUtils.isEmpty(infoBean.getUrl()) && "3".equals(infoBean.getInternalGoto())) {
                    // Builds an intent for the H5WebActivity class inside the RePlugin plugin
                    // named app.webview, and passes the entry's url as the "url" extra.
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", infoBean.getUrl());
                    RePlugin.startActivity(HyperBodyRemindActivity.this, intent);
                }
            }
        });
    }

    /**
     * Deletes the entry at list position position on the server and, on a "0" reply, removes it
     * from infoList without reloading.
     */
    private void deleteMsg(final int position) {
        // Position 0 and positions past the last entry return here, so no request is sent for
        // them.
        if (position < 1 || position > infoList.size()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("msgIds", infoList.get(position - 1).getId() + "");
        map.put("staffNumber", App.userId);
        // Matches the type 12 that loadPage requests.
        map.put("msgType", "12");
        ApiClient.subscribe2(ApiClient.api().deleteMsg(map, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete is only logged, and the entry remains.
                DebugLog.log("aaa", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object obj) {
                handleDelete((DeleteMsg) obj);
            }

            public void handleDelete(DeleteMsg deleteMsg) {
                // Unlike the page reply, pageNums is not read here, so totalPages keeps its last
                // value.
                switch (deleteMsg.getRspCode()) {
                    case "0":
                        DebugLog.log("aaa", "onNext");
                        // Only the local list shrinks; pageIndex stays as it is.
                        infoList.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // Any other code shows the server's rspDesc in the shared warning dialog,
                        // and its confirm button only dismisses it.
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
     * Requests page pageIndex of message type 12; a completed or failed request calls updateList.
     */
    private void loadPage() {
        // Sends the user id, the channel, message type 12 and the 1-based page.
        ApiClient.subscribe2(ApiClient.api().getHyperBodyRemind(App.userId, App.channel, 12, pageIndex), new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // onNext precedes onCompleted, so infoList holds the new page before updateList
                // runs.
                handleBean((HyperBodyBean) obj);
            }

            @Override
            public void onCompleted() {
                updateList();
                DebugLog.log("eee", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("eee", "onError" + e.getMessage());
                // Reverts the onLoadMore increment so the same page is requested next time: a
                // failed load of page 2 leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                updateList();
                ToastUtils.showShort("加载失败");
            }

            public void handleBean(HyperBodyBean hyperBodyBean) {
                DebugLog.log("eee", hyperBodyBean.getInfo().toString());
                switch (hyperBodyBean.getRspCode()) {
                    case "0":
                        // Parsed only for a "0" response code; a non-numeric pageNums throws
                        // NumberFormatException.
                        totalPages = Integer.parseInt(hyperBodyBean.getPageNums());
                        // Page 1 replaces the list; any later page is appended to the entries
                        // already shown.
                        if (pageIndex == 1) {
                            infoList = hyperBodyBean.getInfo();
                        } else {
                            List<HyperBodyBean.InfoBean> infoBeen = hyperBodyBean.getInfo();
                            infoList.addAll(infoBeen);
                        }
                        break;
                    default:
                        // Any other code shows rspDesc in the warning dialog, and infoList is left
                        // unchanged.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(hyperBodyBean.getRspDesc());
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
     * Back finishes the screen, a tap on the empty view reloads from page 1 like a pull refresh,
     * and search opens SearchActivity with this screen's key and no extra data.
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
                SearchActivity.start(this, "hyper_msg_search", null);
                break;
        }
    }

}
