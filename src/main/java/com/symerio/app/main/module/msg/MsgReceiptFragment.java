/*
 * Shows the user's receipt messages (message type 6) as a paged list with pull-to-refresh,
 * load-more, and an edit mode for multi-select delete. A load starts in loadData; the subscriber's
 * onNext merges the server page into messages and sets pageCount, then onCompleted runs
 * refreshList, which rebuilds the adapter and list listeners. The fields messages, pageIndex,
 * pageCount and mode are shared by every callback. The host receives state changes through
 * IShowOrHide, so setShowOrHide must be called before the fragment becomes visible or before a
 * load fails while visible.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.ReceiptMsgAdapter;
import com.symerio.app.main.module.msg.bean.ClickMsgEdit;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.ReceiptMsg;
import com.symerio.app.main.ui.xlistview.SuperXListView;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.IShowOrHide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MsgReceiptFragment extends BaseFragment {
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.rl_msg_container)
    RelativeLayout rlMsgContainer;
    @BindView(R.id.lv_msg_system)
    SuperXListView lvMsgSystem;

    /**
     * Page 1 responses replace this reference outright, so any adapter built earlier holds the old
     * list; refreshList creates a new adapter after every load for that reason.
     */
    private List<ReceiptMsg.InfoBean> messages = new ArrayList<>();
    //标记当前fragement是否用户可见
    public boolean userVisible = false;
    private ReceiptMsgAdapter adapter;
    /**
     * Only installed by refreshList after an adapter exists, so adapter is non-null when these
     * callbacks fire.
     */
    private XListView.XListViewListener xListViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            messages.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // Load-more advances only while pages remain, e.g. pageCount 3 and pageIndex 3 just
            // stops the footer spinner without a request.
            if (pageCount > pageIndex) {
                pageIndex++;
                loadData();
            } else {
                lvMsgSystem.stopLoadMore();
            }
        }
    };
    /**
     * Total page count parsed from the server's page-number string on every response.
     */
    private int pageCount;
    private int pageIndex = 1;
    private ProportionalDialog dialog;
    /**
     * 1 means normal mode, where a tap opens the message URL; 0 means edit mode, where a tap
     * toggles selection.
     */
    int mode = 1;
    int selectedCount;
    /**
     * Set by selectAll: 0 after selecting every message, 1 after clearing them.
     */
    int selectState = 1;
    @BindView(R.id.btn_msg_delete)
    Button btnMsgDelete;
    private View rootView;
    private IShowOrHide showOrHide;
    private Subscriber loadSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view recreation so it is inflated once, but ButterKnife
        // is bound again each time because onDestroyView unbinds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg_receipt, container, false);
        }
        dialog = new ProportionalDialog(getActivity());
        unbinder = ButterKnife.bind(this, rootView);
        // Every view creation reloads from page 1, which replaces the list.
        pageIndex = 1;
        loadData();
        return rootView;
    }

    public void setShowOrHide(IShowOrHide showOrHide) {
        this.showOrHide = showOrHide;
    }

    /**
     * fragment切换的时候被调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // showOrHide is dereferenced here, so it must be set before the ViewPager-style visibility
        // callbacks arrive.
        if (isVisibleToUser) {
            //可见的
            if (messages == null || messages.size() == 0) {
                showOrHide.noDate();
            } else {
            showOrHide.delete();
            }
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    private void refreshList() {
        // Pulls are re-enabled after every load, which also restores them after a delete that ran
        // in edit mode.
        lvMsgSystem.setPullRefreshEnable(true);
        lvMsgSystem.setPullLoadEnable(true);
        DebugLog.log("data", messages.size() + "____");
        dismissLoading();
        // Empty list shows the no-message layout; the list container and error layout are hidden.
        if (messages == null || messages.size() == 0) {
            llError.setVisibility(View.GONE);
            rlMsgContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            rlMsgContainer.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.GONE);
            // On the last page the footer text changes and load-more is turned off until the next
            // refreshList re-enables it.
            if (pageIndex == pageCount) {//没有更多了
                lvMsgSystem.setFooterText("没有更多了");
                lvMsgSystem.setPullLoadEnable(false);
            }
            lvMsgSystem.stopRefresh();
            lvMsgSystem.stopLoadMore();
            lvMsgSystem.updateRefreshTime();
            lvMsgSystem.setXListViewListener(xListViewListener);
            adapter = new ReceiptMsgAdapter(getActivity(), messages);
            lvMsgSystem.setAdapter(adapter);
            // Treats a page as 10 rows, e.g. after loading page 3 the list jumps to row 20, near
            // the first row of the newly appended page.
            lvMsgSystem.setSelection((pageIndex - 1) * 10);
            lvMsgSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 is the list header, so message k sits at position k+1; with 10
                    // messages, positions 1 to 10 map to indexes 0 to 9, and position 11 (the
                    // footer) is ignored.
                    if ((position - messages.size()) < 1 && position != 0) {
                        if (mode == 1) {
                            // Messages without a URL do nothing on tap in normal mode.
                            if (!TextUtils.isEmpty(messages.get(position - 1).getUrl())) {
                                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                                intent.putExtra("title", messages.get(position - 1).getTitle());
                                intent.putExtra("url", messages.get(position - 1).getUrl());
                                intent.putExtra("logoUrl", "");
                                intent.putExtra("canShare", false);
                                intent.putExtra("needShareId", false);
                                intent.putExtra("type", 200);
                                RePlugin.startActivity(getActivity(), intent);
                                Map<String, String> map = new HashMap<>();
                                map.put("messageId", messages.get(position - 1).getId() + "");
                            }
                        } else {
                            // Deselecting tells the host the list is no longer fully selected;
                            // selecting recounts all selections and notifies the host only when
                            // every message is selected.
                            if (messages.get(position - 1).isSelected()) {
                                messages.get(position - 1).setSelected(false);
                                showOrHide.isAll();
                            } else {
                                messages.get(position - 1).setSelected(true);
                                selectedCount = 0;
                                for (ReceiptMsg.InfoBean bean : messages) {
                                    if (bean.isSelected()) {
                                        selectedCount++;
                                    }
                                }
                                if (selectedCount == messages.size()) {
                                    showOrHide.cancelAll();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求当前页的回执消息
     */
    public void loadData() {
        // The subscriber is stored so onDestroyView can unsubscribe it; each call overwrites it,
        // so only the latest load is cancelled.
        ApiClient.subscribe2(ApiClient.isalesApi().queryMessages(App.userId, App.channel, 6, pageIndex), loadSubscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                // onNext runs before onCompleted, so the list is updated before refreshList
                // renders it.
                handleReceipt((ReceiptMsg) o);
            }

            @Override
            public void onCompleted() {
                refreshList();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // The host is told there is no data only while this page is visible; the error
                // layout is shown either way.
                if (getUserVisibleHint())
                showOrHide.noDate();
                llError.setVisibility(View.VISIBLE);
                rlMsgContainer.setVisibility(View.GONE);
                rlMsgNoMsg.setVisibility(View.GONE);
            }

            public void handleReceipt(ReceiptMsg value) {
                DebugLog.log("sysMsg", value.getInfo().toString());
                // pageCount is updated before the response code is checked, so it changes even for
                // a failed response.
                pageCount = Integer.parseInt(value.getPageNums());
                switch (value.getRspCode()) {
                    case "0":
                        // Page 1 replaces the list, later pages append; e.g. loading page 2 adds
                        // its items after page 1's.
                        if (pageIndex == 1) {
                            messages = value.getInfo();
                        } else {
                            List<ReceiptMsg.InfoBean> info = value.getInfo();
                            messages.addAll(info);
                        }
                        break;
                    default:
                        // A non-zero code leaves messages unchanged and shows the server's
                        // description in a dialog; onCompleted still redraws the list.
                        dialog.showCentered(R.layout.dialog_verify);
                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(value.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        // Re-attached on every load; tapping the empty-state layout restarts from page 1.
        rlMsgNoMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                messages.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                loadData();
            }
        });
    }

    Unbinder unbinder;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending load so its callbacks do not touch views cleared by unbind.
        if (loadSubscriber != null) {
            loadSubscriber.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * 2 enters edit mode and 3 leaves it; any other value only refreshes the adapter. Pulls are
     * disabled while editing so a reload cannot replace the list mid-selection.
     */
    public void setEditMode(int editMode) {
        if (editMode == 2) {//进入编辑状态
            mode = 0;
            btnMsgDelete.setVisibility(View.VISIBLE);//显示删除按钮
            lvMsgSystem.setPullLoadEnable(false);
            lvMsgSystem.setPullRefreshEnable(false);
            EventBus.getDefault().post(new ClickMsgEdit(true));
            // Entering edit mode also clears any previous selection.
            for (int i = 0; i < messages.size(); i++) {//显示多选框
                messages.get(i).setShowRound(true);
                messages.get(i).setSelected(false);
            }

        } else if (editMode == 3) {//取消删除
            mode = 1;
            btnMsgDelete.setVisibility(View.GONE);//隐藏删除按钮
            lvMsgSystem.setPullLoadEnable(true);
            lvMsgSystem.setPullRefreshEnable(true);
            EventBus.getDefault().post(new ClickMsgEdit(false));
            for (int i = 0; i < messages.size(); i++) {//隐藏多选框
                messages.get(i).setShowRound(false);
            }
        }
        if (adapter != null) {//更新数据
            adapter.notifyDataSetChanged();
        }
    }

    //点击了全选或者点击了取消全选
    public void selectAll(int select) {
        // 0 selects every message, 1 clears every selection; other values change nothing but the
        // adapter refresh.
        if (select == 0) {
            selectState = 0;
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setSelected(true);
            }
        } else if (select == 1) {
            selectState = 1;
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setSelected(false);
            }
        }
        if (adapter != null) {//更新数据
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_msg_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_delete:
                btnMsgDelete.setVisibility(View.GONE);//隐藏删除按钮
                EventBus.getDefault().post(new ClickMsgEdit(false));
                DebugLog.log("data", messages.get(0).getId() + "");
                // Sends one delete request per selected message; each request reads its id at
                // once, so later list removals do not shift it.
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setShowRound(false);
                    if (messages.get(i).isSelected()) {
                        //sendToServer删除这个列表
                        DebugLog.log("data", messages.get(i).getId() + "__" + i);
                        deleteMsg(i);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showOrHide.canScroll();
                showOrHide.delete();
                // Leaves edit mode here, but pulls stay disabled until a successful delete's
                // reload reaches refreshList.
                mode = 1;
                break;
        }
    }

    /**
     * The message type "6" matches the type queried in loadData.
     */
    private void deleteMsg(int i) {
        Map<String, String> params = new HashMap<>();
        params.put("msgIds", messages.get(i).getId() + "");
        params.put("staffNumber", App.userId);
        params.put("msgType", "6");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(params, App.channel), new Subscriber() {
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

            public void handleDelete(DeleteMsg value) {
                switch (value.getRspCode()) {
                    case "0":
                        DebugLog.log("aaa", "onNext");
                        //删除成功，移除已选中的消息
                        Iterator infoBeanIterator = messages.iterator();
                        while (infoBeanIterator.hasNext()) {
                            ReceiptMsg.InfoBean item = (ReceiptMsg.InfoBean) infoBeanIterator.next();
                            item.setShowRound(false);
                            if (item.isSelected()) {
                                infoBeanIterator.remove();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Reloads from page 1 after the selected items are removed
                        // locally.
                        pageIndex = 1;
                        loadData();
                        showLoading();
                        break;
                    default:
                        dialog.showCentered(R.layout.dialog_verify);
                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(value.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });
    }

    @OnClick(R.id.ll_error)
    public void onViewClicked() {
        showLoading();
        messages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }
}
