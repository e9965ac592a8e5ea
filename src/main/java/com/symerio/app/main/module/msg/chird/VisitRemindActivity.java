/*
 * Shows a paged list of message type 7 reminders fetched through ApiClient, with pull to refresh,
 * load more, long-press delete and tap to open. The shared page and pageCount fields tie the parts
 * together: onRefresh and the empty-state tap reset page to 1, and onLoadMore advances page only
 * while it stays within pageCount. Each completed fetch rebuilds the adapter over infoList in
 * setupVisitList. A delete removes the row locally only after the server answers code "0". List
 * positions run one above infoList indexes, so every row lookup subtracts one.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
 * 拜访提醒界面
 */
public class VisitRemindActivity extends BaseActivity {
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
    @BindView(R.id.fabtn_help)
    FloatingActionButton fabtn_help;
    /**
     * Replaced on each completed fetch by setupVisitList, which binds it to whatever infoList
     * holds at that moment.
     */
    private VisitRemindAdapter visitAdapter;
    /**
     * One dialog reused for every non-"0" reply from either the fetch or the delete; its confirm
     * button only dismisses it.
     */
    private ProportionalDialog warnDialog;
    /**
     * Built anew on each long press; the confirm and cancel handlers both close this latest
     * instance.
     */
    private ProportionalDialog deleteDialog;
    /**
     * Rows shown in the list. A page 1 reply replaces this reference, later pages are appended to
     * it, and a successful delete removes one entry.
     */
    private List<VisitRemind.InfoBean> infoList = new ArrayList<>();
    /**
     * Total page count as last reported by the server. Both fetch and delete replies overwrite it,
     * and onLoadMore and setupVisitList compare page against it.
     */
    private int pageCount;
    private XListView.XListViewListener listListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Clears the shown rows at once, so stale items vanish while page 1 is fetched again.
            infoList.clear();
            visitAdapter.notifyDataSetChanged();
            page = 1;
            loadVisitRemind();
        }

        @Override
        public void onLoadMore() {
            // Advances first and steps back when past the last page. Example: with pageCount 3 and
            // page 3, page becomes 4, the test 3 >= 4 fails, page returns to 3, and only the
            // footer spinner is stopped.
            page++;
            if (pageCount >= page) {
                loadVisitRemind();
            } else {
                page--;
                lvContract.stopLoadMore();
            }
        }
    };
    /**
     * One-based number of the page most recently requested; a failed load-more steps it back so
     * the next attempt asks for the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_remind);
        ButterKnife.bind(this);
        // Starts the first fetch; the list views are configured only when that fetch completes, in
        // setupVisitList.
        loadVisitRemind();
        warnDialog = new ProportionalDialog(this);
    }

    /**
     * Runs after each completed fetch. It toggles the empty layout against the content, stops the
     * spinners, and rebinds the listener, adapter and click handlers to the current infoList,
     * since a page 1 reply may have replaced that list object.
     */
    private void setupVisitList() {
        lvContract.setPullRefreshEnable(true);
        lvContract.setPullLoadEnable(true);
        if (infoList == null || infoList.size() == 0) {//消息中无data信息时，显示无消息布局
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // The test is equality only: on the last page, load-more is switched off and the footer
        // shows its end text. If the server reports 0 pages, page 1 never matches, so load-more
        // stays on and onLoadMore simply steps back each time.
        if (page == pageCount) {
            lvContract.setFooterText("没有更多了");
            lvContract.setPullLoadEnable(false);
        }
        lvContract.stopRefresh();
        lvContract.stopLoadMore();
        lvContract.updateRefreshTime();
        lvContract.setXListViewListener(listListener);
        // A fresh adapter is needed because infoList may be a different object after a page 1
        // reply.
        visitAdapter = new VisitRemindAdapter(this, infoList);
        lvContract.setAdapter(visitAdapter);
        // Scrolls to the first row of the page just loaded, on the basis of ten rows per page:
        // page 3 selects row 20, page 1 selects row 0.
        lvContract.setSelection((page - 1) * 10);
        lvContract.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so the item click handler does not also
            // fire.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                VisitRemindActivity.this.deleteDialog = new ProportionalDialog(VisitRemindActivity.this);
                VisitRemindActivity.this.deleteDialog.showCentered(R.layout.dialog_delmsg);
                // Confirm sends the delete for the pressed row and closes the dialog without
                // waiting for the server reply.
                VisitRemindActivity.this.deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteVisitRemind(position);//删除方法
                        deleteDialog.cancel();
                    }
                });
                VisitRemindActivity.this.deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.cancel();
                    }
                });
                return true;
            }
        });
        lvContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 1 reads infoList element 0. Only two internalGoto values open anything; an
                // empty value or any other value leaves the tap with no effect.
                if (!TextUtils.isEmpty(infoList.get(position - 1).getInternalGoto())) {
                    if ("VisitQuesDetail".equals(infoList.get(position - 1).getInternalGoto())) {
                        // Opens the problem detail screen in the policy plugin, passing the row's
                        // identification as policyNum.
                        Intent intent2 = RePlugin.createIntent("app.policy", "com.symerio.app.policy.commom.progress_query.ProblemDetailActivity");
                        intent2.putExtra("policyNum", infoList.get(position - 1).getIdentification());
                        RePlugin.startActivity(VisitRemindActivity.this, intent2);
                    }
                    if ("miniProgram".equals(infoList.get(position - 1).getInternalGoto())) {
                        // Opens the web plugin's H5 page at the row's url.
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        intent.putExtra("url", infoList.get(position - 1).getUrl());
                        RePlugin.startActivity(VisitRemindActivity.this, intent);
                    }
                }
            }
        });

    }

    /**
     * Requests message type 7 for the current page. The list is set up only in onCompleted.
     * onError stops the refresh indicators and steps a load-more page back, leaving the list as it
     * was.
     */
    private void loadVisitRemind() {
        ApiClient.subscribe2(ApiClient.isalesApi().fetchMessages(App.userId, App.channel, 7, page), new Subscriber() {
            @Override
            public void onCompleted() {
                setupVisitList();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                if (page > 1) {
                    page--;
                }
                lvContract.stopRefresh();
                lvContract.stopLoadMore();
            }

            @Override
            public void onNext(Object o) {
                handleVisitRemindResult((VisitRemind) o);
            }

            public void handleVisitRemindResult(final VisitRemind visitRemind) {
                DebugLog.log("contract_getData", visitRemind.getRspDesc() + "___" + visitRemind.getInfo().toString());
                // Parsed before the code check, so pageCount changes even on an error reply;
                // Integer.parseInt throws if the text is not a whole number.
                pageCount = Integer.parseInt(visitRemind.getPageNums());
                switch (visitRemind.getRspCode()) {
                    case "0":
                        // Example: with 10 rows held, a page 2 reply carrying 10 rows leaves 20
                        // rows in infoList; a page 1 reply instead becomes infoList itself.
                        if (page == 1) {
                            infoList = visitRemind.getInfo();
                        } else {
                            List<VisitRemind.InfoBean> infoBeen = visitRemind.getInfo();
                            infoList.addAll(infoBeen);
                        }
                        break;
                    default:
                        // Any code other than "0" leaves infoList untouched and shows the server's
                        // description in the warning dialog.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv_warn_msg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        tv_warn_msg.setText(visitRemind.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Asks the server to delete the row at a list position as a type 7 message for the current
     * user. The position is shifted down by one to index infoList, and the local row goes only
     * when the reply code is "0".
     */
    private void deleteVisitRemind(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgIds", "" + infoList.get(position - 1).getId());
        params.put("staffNumber", App.userId);
        params.put("msgType", "7");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(params, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");

            }

            // A failure is only logged; the row stays in the list and nothing is shown to the
            // user.
            @Override
            public void onError(Throwable e) {
                DebugLog.log("aaa", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleVisitDeleteResult((DeleteMsg) o);
            }

            public void handleVisitDeleteResult(final DeleteMsg deleteVisit) {
                DebugLog.log("contract_getData", deleteVisit.getRspDesc() + "___" + deleteVisit.getInfo().toString());
                // The delete reply also carries a page total, which overwrites pageCount.
                pageCount = Integer.parseInt(deleteVisit.getPageNums());
                switch (deleteVisit.getRspCode()) {
                    case "0":
                        DebugLog.log("contract_delData", "contract_onNext");
                        // Removes the entry by the position captured at long-press time and
                        // refreshes the current adapter in place, without refetching.
                        infoList.remove(position - 1);
                        visitAdapter.notifyDataSetChanged();
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv_warn_msg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        tv_warn_msg.setText(deleteVisit.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search, R.id.fabtn_help})
    public void onViewClicked(View view) {
        // Handles the four views wired in the binding class. Tapping the empty-state layout resets
        // to page 1 and refetches, the same as a pull refresh.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                infoList.clear();
                visitAdapter.notifyDataSetChanged();
                page = 1;
                loadVisitRemind();
                break;
            case R.id.iv_search:
                // Opens the search screen with the visit message search key and no extra data.
                SearchActivity.start(this, "visit_msg_search", null);
                break;
            case R.id.fabtn_help:
                // Opens the help guide in the web plugin's WebViewActivity with sharing turned
                // off.
                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                intent.putExtra("title", "问题件处理指引");
                intent.putExtra("url", "http://ssp.life.insurer.example/preservation/html/notice/pages/access.html");
                intent.putExtra("logoUrl", "");
                intent.putExtra("canShare", false);
                intent.putExtra("needShareId", false);
                intent.putExtra("type",200);
                RePlugin.startActivity(VisitRemindActivity.this, intent);
                break;
        }
    }

}
