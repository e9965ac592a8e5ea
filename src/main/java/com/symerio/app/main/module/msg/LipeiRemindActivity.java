/*
 * Shows a paged list of claim reminder messages in an XListView, with an empty-state panel,
 * deletion on long press and opening of each message's URL in a plugin web page. loadPage requests
 * type 11 messages for currentPage. onNext stores totalPages and either replaces infoList (page 1)
 * or appends to it, then onCompleted rebuilds the adapter and listeners through setupListView.
 * Refresh, tapping the empty panel and load-more all change currentPage before calling loadPage,
 * and onError steps a failed load-more back. List positions are one higher than infoList indices,
 * so each click and delete handler subtracts one.
 */
package com.symerio.app.main.module.msg;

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
import com.symerio.app.main.module.msg.adapter.LipeiRemindAdapter;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.LipeiRemind;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 理赔提醒
 */
public class LipeiRemindActivity extends BaseActivity {

    /**
     * Starts empty so that refresh and retry can clear it. A page-1 response replaces it with the
     * server's list object.
     */
    private List<LipeiRemind.InfoBean> infoList = new ArrayList<>();
    /**
     * A new adapter is created by every setupListView; deletion and refresh notify whichever
     * instance is current.
     */
    private LipeiRemindAdapter adapter;

    /**
     * Parsed from each response's page count. Load-more sends no request once currentPage is past
     * this value.
     */
    private int totalPages; //总页数
    private ProportionalDialog warnDialog, deleteDialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipei_remind);
        ButterKnife.bind(this);

        warnDialog = new ProportionalDialog(this);
        // The list view is only configured after the first response completes, so refresh, click
        // and long-press listeners are attached from then on.
        loadPage();
    }

    @BindView(R.id.lv_birth)
    XListView lvBirth;

    private void setupListView() {
        lvBirth.setPullRefreshEnable(true);
        // Load-more is turned on again at each rebuild and turned off below when the last page is
        // showing.
        lvBirth.setPullLoadEnable(true);

        if (infoList == null || infoList.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }

        // Compares by equality. For example, with 3 pages, after page 3 loads the footer reads
        // 没有更多了 and load-more is disabled.
        if (currentPage == totalPages) {
            lvBirth.setFooterText("没有更多了");
            lvBirth.setPullLoadEnable(false);
        }

        // Ends any pending refresh or load-more indicator, since the data has arrived.
        lvBirth.stopRefresh();
        lvBirth.stopLoadMore();
        lvBirth.updateRefreshTime();

        lvBirth.setXListViewListener(refreshListener);

        adapter = new LipeiRemindAdapter(this, infoList);
        lvBirth.setAdapter(adapter);
        // Jumps to (currentPage − 1) × 10; for example, page 3 selects position 20.
        lvBirth.setSelection((currentPage - 1) * 10);

        lvBirth.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // A new dialog is created for each long press. Its confirm button deletes the
                // pressed row, and both buttons close it.
                deleteDialog = new ProportionalDialog(LipeiRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMessage(position);
                        deleteDialog.cancel();
                    }
                });
                deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.cancel();
                    }
                });
                return true;
            }
        });


        lvBirth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows without a URL do nothing. Otherwise, the plugin web activity gets the
                // title, URL, share title and message id, and the click is tracked with the same
                // id.
                if (!TextUtils.isEmpty(infoList.get(position-1).getUrl())) {
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("title", "理赔提醒");
                    intent.putExtra("url", "" + infoList.get(position - 1).getUrl());
                    intent.putExtra("share_Title", infoList.get(position - 1).getTitle());
                    intent.putExtra("messageId", "" + infoList.get(position - 1).getId());
                    RePlugin.startActivity(LipeiRemindActivity.this, intent);
                    Map<String, String> map = new HashMap<>();
                    map.put("messageId", "" + infoList.get(position - 1).getId());
                    EventTracker.onEvent(LipeiRemindActivity.this, ClickLabels.MSG_EVENT_ID, ClickLabels.MSG_LIPEI_REMIND_CLICK,
                            map);
                }

            }
        });
    }

    private void deleteMessage(final int position) {
        Map<String, String> params = new HashMap<>();
        // Sends a single id. The row is removed locally only after the server answers with code 0.
        params.put("msgIds", "" + infoList.get(position - 1).getId());
        params.put("staffNumber", App.userId);
        params.put("msgType", "11");


        Subscriber subscriber = new Subscriber<DeleteMsg>() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("aaa", "onError" + e.getMessage());

            }

            @Override
            public void onNext(DeleteMsg deleteMsg) {
                handleResult(deleteMsg);
            }

            public void handleResult(DeleteMsg msg) {

                switch (msg.getRspCode()) {

                    case "0":
                        DebugLog.log("aaa", "onNext");
                        // Removes the entry at the same index used for the request, so infoList
                        // must not be reloaded between the long press and the response.
                        infoList.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // Any other code shows the server's description and leaves the list as it
                        // is.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView warnContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        warnContent.setText(msg.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        };


        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(params, App.channel), subscriber);
    }

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // Same reset as refresh: clear the list, notify the adapter, go back to page 1 and
                // reload.
                infoList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadPage();
                break;
            case R.id.iv_search:
                SearchActivity.start(this, "lipei_msg_search", null);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Clearing first leaves the list empty until page 1 arrives.
            infoList.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            loadPage();
        }

        @Override
        public void onLoadMore() {
            // currentPage is advanced even past totalPages; in that case no request is sent.
            currentPage++;
            if (totalPages >= currentPage) {
                loadPage();
            }
        }
    };

    /**
     * A 1-based page number, sent to the server and used by setupListView for the footer check and
     * the scroll position.
     */
    private int currentPage = 1;

    private void loadPage() {

        Subscriber subscriber = new Subscriber<LipeiRemind>() {
            @Override
            public void onCompleted() {
                // Runs after onNext, so the rebuilt list shows the merged data; onError does not
                // rebuild it.
                setupListView();
                DebugLog.log("eee", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("eee", "onError" + e.getMessage());
                // Steps back a failed load-more so the same page is retried; page 1 is never
                // decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                lvBirth.stopRefresh();
                lvBirth.stopLoadMore();

            }

            @Override
            public void onNext(LipeiRemind resourse) {
                handleResult(resourse);
            }

            public void handleResult(LipeiRemind remind) {
                DebugLog.log("eee", remind.getInfo().toString());
                // totalPages is parsed from every response before its code is checked.
                totalPages = Integer.parseInt(remind.getPageNums());
                switch (remind.getRspCode()) {

                    case "0":
                        // Page 1 takes the response's list object as is, and later pages are
                        // appended in order.
                        if (currentPage == 1) {
                            infoList = remind.getInfo();
                        } else {
                            List<LipeiRemind.InfoBean> info = remind.getInfo();
                            infoList.addAll(info);
                        }
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView warnContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        warnContent.setText(remind.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });

                        break;
                }

            }
        };

        ApiClient.subscribe2(ApiClient.isalesApi().getMessageList(App.userId, App.channel, 11, currentPage), subscriber);
    }
}
