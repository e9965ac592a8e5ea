/*
 * Shows a paged list of message type 17 reminders, with pull to refresh, load more, long-press
 * delete and tap to open. Pages come from fetchFilteredMessages with an empty first argument. The
 * shared page and pageCount fields decide which page is requested and when load-more stops, and
 * each completed fetch rebuilds the adapter over infoList in setupYkList. Tapping a row with a url
 * records a tracking event and opens the url in the web plugin, adding share details when the row
 * allows sharing. List positions run one above infoList indexes, so every lookup subtracts one.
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
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.YkRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.YkRemind;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 消息提醒列表界面（消息类型 17）
 */
public class YkRemindActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_contract)
    XListView lvContract;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    /**
     * Replaced on each completed fetch by setupYkList, bound to the infoList current at that
     * moment.
     */
    private YkRemindAdapter ykAdapter;
    /**
     * Shared by the fetch and delete handlers to show the server's description for any non-"0"
     * code.
     */
    private ProportionalDialog warnDialog;
    /**
     * Recreated per long press; both dialog buttons close this latest instance.
     */
    private ProportionalDialog deleteDialog;
    /**
     * A page 1 reply replaces this reference, later pages append to it, and a confirmed delete
     * removes one entry.
     */
    private List<YkRemind.InfoBean> infoList = new ArrayList<>();
    /**
     * Page total from the last fetch or delete reply; it bounds onLoadMore and switches off
     * load-more in setupYkList.
     */
    private int pageCount;
    private XListView.XListViewListener listListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Empties the list before page 1 is refetched, so old rows do not stay visible during
            // the request.
            infoList.clear();
            ykAdapter.notifyDataSetChanged();
            page = 1;
            loadYkRemind();
        }

        @Override
        public void onLoadMore() {
            // Example: with pageCount 2 and page 2, page becomes 3, the test 2 >= 3 fails, page
            // steps back to 2, and the footer spinner stops with no request.
            page++;
            if (pageCount >= page) {
                loadYkRemind();
            } else {
                page--;
                lvContract.stopLoadMore();
            }
        }
    };
    /**
     * One-based page last requested; load errors and rejected load-more attempts step it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yk_remind);
        ButterKnife.bind(this);
        // Starts the first fetch; the list is configured only once that fetch completes.
        loadYkRemind();
        warnDialog = new ProportionalDialog(this);
    }

    /**
     * Runs after every completed fetch. It shows the empty layout or the content, stops both
     * spinners, and rebinds the adapter and handlers, since infoList may be a new object after a
     * page 1 reply.
     */
    private void setupYkList() {
        lvContract.setPullRefreshEnable(true);
        lvContract.setPullLoadEnable(true);
        if (infoList == null || infoList.size() == 0) {//消息中无data信息时，显示无消息布局
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // Only an exact match ends paging: with pageCount 4, reaching page 4 sets the footer text
        // and disables load-more.
        if (page == pageCount) {
            lvContract.setFooterText("没有更多了");
            lvContract.setPullLoadEnable(false);
        }
        lvContract.stopRefresh();
        lvContract.stopLoadMore();
        lvContract.updateRefreshTime();
        lvContract.setXListViewListener(listListener);
        ykAdapter = new YkRemindAdapter(this, infoList);
        lvContract.setAdapter(ykAdapter);
        // Keeps the first row of the new page in view, on the basis of ten rows per page: page 2
        // selects row 10.
        lvContract.setSelection((page - 1) * 10);
        lvContract.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so no item click follows it.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                YkRemindActivity.this.deleteDialog = new ProportionalDialog(YkRemindActivity.this);
                YkRemindActivity.this.deleteDialog.showCentered(R.layout.dialog_delmsg);
                // Confirm deletes the pressed row and closes the dialog at once; the row leaves
                // the list only if the server replies "0".
                YkRemindActivity.this.deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteYkRemind(position);//删除方法
                        deleteDialog.cancel();
                    }
                });
                YkRemindActivity.this.deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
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
                // Row 1 maps to infoList element 0. Rows with an empty url ignore the tap, so no
                // tracking event is sent for them.
                if (!TextUtils.isEmpty(infoList.get(position - 1).getUrl())) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("messageId", infoList.get(position - 1).getId() + "");
                    // Records the tap with the row's message id before the page opens.
                    EventTracker.onEvent(YkRemindActivity.this, ClickLabels.YK_REMIND_EVENT_ID, ClickLabels.YK_REMIND_ITEM_CLICK, maps);

                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", infoList.get(position - 1).getUrl());
                    // Share extras are added only when the share flag is exactly the text "true";
                    // otherwise the page opens with the url alone.
                    if ("true".equals(infoList.get(position - 1).getShareInfo().getShare())) {
                        intent.putExtra("shareTitle", infoList.get(position - 1).getShareInfo().getShareTitle());
                        intent.putExtra("shareUrl", infoList.get(position - 1).getShareInfo().getShareUrl());
                        intent.putExtra("shareDesc", infoList.get(position - 1).getShareInfo().getShareDesc());
                        intent.putExtra("shareImg", infoList.get(position - 1).getShareInfo().getShareImg());
                    }
                    RePlugin.startActivity(YkRemindActivity.this, intent);
                }
            }
        });

    }

    /**
     * Requests message type 17 for the current page. onError stops the spinners and steps a
     * load-more page back, but setupYkList does not run and the list stays as it was.
     */
    private void loadYkRemind() {
        ApiClient.subscribe2(ApiClient.isalesApi().fetchFilteredMessages("", App.userId, App.channel, 17, page), new Subscriber() {
            @Override
            public void onCompleted() {
                setupYkList();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                lvContract.stopRefresh();
                lvContract.stopLoadMore();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(Object o) {
                handleYkRemindResult((YkRemind) o);
            }

            public void handleYkRemindResult(final YkRemind ykRemind) {
                DebugLog.log("contract_getData", ykRemind.getRspDesc() + "___" + ykRemind.getInfo().toString());
                // Set before the code check, so even an error reply changes pageCount;
                // Integer.parseInt throws on text that is not a whole number.
                pageCount = Integer.parseInt(ykRemind.getPageNums());
                switch (ykRemind.getRspCode()) {
                    case "0":
                        // Example: holding 10 rows, a page 2 reply of 7 rows leaves 17, while a
                        // page 1 reply becomes infoList itself.
                        if (page == 1) {
                            infoList = ykRemind.getInfo();
                        } else {
                            List<YkRemind.InfoBean> infoBeen = ykRemind.getInfo();
                            infoList.addAll(infoBeen);
                        }
                        break;
                    default:
                        // A non-"0" code keeps the current rows and shows the server's description
                        // in the warning dialog.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv_warn_msg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        tv_warn_msg.setText(ykRemind.getRspDesc());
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
     * Sends a type 17 delete for the row at a list position for the current user. The row is
     * removed from infoList only on reply code "0", using the same position shifted down by one.
     */
    private void deleteYkRemind(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgIds", "" + infoList.get(position - 1).getId());
        params.put("staffNumber", App.userId);
        params.put("msgType", "17");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(params, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            // A failed request is only logged; the row stays and the user sees nothing.
            @Override
            public void onError(Throwable e) {
                DebugLog.log("aaa", "onError" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleYkDeleteResult((DeleteMsg) o);
            }

            public void handleYkDeleteResult(final DeleteMsg deleteVisit) {
                DebugLog.log("contract_getData", deleteVisit.getRspDesc() + "___" + deleteVisit.getInfo().toString());
                // The delete reply's page total also overwrites pageCount.
                pageCount = Integer.parseInt(deleteVisit.getPageNums());
                switch (deleteVisit.getRspCode()) {
                    case "0":
                        DebugLog.log("contract_delData", "contract_onNext");
                        // Removes locally and refreshes the current adapter without refetching the
                        // page.
                        infoList.remove(position - 1);
                        ykAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search})
    public void onViewClicked(View view) {
        // Tapping the empty-state layout behaves like a pull refresh: it clears the rows, resets
        // to page 1 and refetches.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                infoList.clear();
                ykAdapter.notifyDataSetChanged();
                page = 1;
                loadYkRemind();
                break;
            case R.id.iv_search:
                // Opens the dedicated search screen with the type 17 search key and no extra data.
                YkSearchActivity.start(this, "yk_msg_search", null);
                break;
        }
    }

}
