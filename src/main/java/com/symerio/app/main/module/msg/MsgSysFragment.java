/*
 * Shows the user's system messages as a paged, pull-to-refresh list and lets them select and
 * delete messages. loadData requests the page in pageIndex, and handleMsg stores the page count
 * and either replaces msgList (page 1) or appends to it. If the response code is not "0",
 * handleMsg shows an error dialog instead. On completion, showList chooses the list, empty or
 * error view and builds a new adapter. Edit mode is driven from outside through switchEditMode and
 * setAllSelected. The delete button sends one request per selected message, and each successful
 * delete reloads from page 1. The host learns the list state through the IShowOrHide listener,
 * which is called without a null check, so it must be set before the page becomes visible or a
 * request finishes.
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
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.SystemMsgAdapter;
import com.symerio.app.main.module.msg.bean.ClickMsgEdit;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.SystemMsg;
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

//系统消息Fragment
public class MsgSysFragment extends BaseFragment {
    @BindView(R.id.rl_msg_noMsg) RelativeLayout rlMsgNoMsg;
    @BindView(R.id.rl_msg_container) RelativeLayout rlMsgContainer;
    @BindView(R.id.ll_error) LinearLayout llError;
    @BindView(R.id.lv_msg_system) SuperXListView lvMsgSystem;
    @BindView(R.id.btn_msg_delete) Button btnMsgDelete;
    private View rootView;
    /**
     * All loaded pages in display order. A page-1 response replaces this field with the response's
     * own list object, and later pages are appended to it.
     */
    private List<SystemMsg.InfoBean> msgList = new ArrayList<>();
    private SystemMsgAdapter adapter;
    Unbinder unbinder;
    private IShowOrHide showOrHideListener;
    private ProportionalDialog dialog;
    public boolean userVisible = false;
    /**
     * Total pages from the last response, parsed from getPageNums. It is compared with pageIndex
     * to decide whether another page can be loaded.
     */
    private int pageCount;
    /**
     * The most recent list request, kept so onDestroyView can unsubscribe it before the views are
     * unbound.
     */
    private Subscriber<SystemMsg> listSubscriber;
    /**
     * Installed on the list by showList, so pulling does nothing until a non-empty list has been
     * shown once.
     */
    private XListView.XListViewListener xListViewListener = new XListView.XListViewListener() {

        @Override
        public void onRefresh() {
            // Clears and redraws before the request so stale rows are not shown while page 1
            // loads.
            msgList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // Advances only while a next page exists. For example, pageCount 3 and pageIndex 2
            // becomes 3 and loads page 3.
            if (pageCount > pageIndex) {
                pageIndex++;
                loadData();
            } else {
                lvMsgSystem.stopLoadMore();
            }
        }
    };
    /**
     * The 1-based page being requested. Callers set it before loadData: 1 replaces msgList and a
     * higher value appends to it.
     */
    private int pageIndex = 1;
    /**
     * 1 means item taps open the message; 0 means item taps toggle selection. switchEditMode sets
     * it and a delete resets it to 1.
     */
    int editMode = 1; //default normal mode
    /**
     * Records the last setAllSelected choice: 0 after selecting every message, 1 after clearing
     * every selection.
     */
    int selectAllMode = 1;
    /**
     * Recounted from zero on each selection so it always matches the flags in msgList.
     */
    int selectedCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated only once and reused when the view is recreated, while binding
        // and loading run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg_sys, container, false);
        }
        // A new dialog per view creation, used to show error descriptions from list and delete
        // responses.
        dialog = new ProportionalDialog(getActivity());
        unbinder = ButterKnife.bind(this, rootView);

        // Every view creation reloads from page 1, which replaces the list.
        pageIndex = 1;
        loadData();
        return rootView;
    }

    public void setShowOrHideListener(IShowOrHide listener) {
        this.showOrHideListener = listener;
    }

    /**
     * When the page becomes visible, calls the host's delete() if there are messages and noDate()
     * if there are none. userVisible mirrors the hint in both directions.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            DebugLog.log("zhaoyu", "setUserVisibleHint___sys:" + isVisibleToUser);
            if (msgList != null && msgList.size() != 0) {
                showOrHideListener.delete();
            } else {
                showOrHideListener.noDate();
            }
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    /**
     * Runs when a list request completes. A new adapter is built every time because a page-1
     * response may have replaced msgList with a different list object.
     */
    private void showList() {
        lvMsgSystem.setPullRefreshEnable(true);
        lvMsgSystem.setPullLoadEnable(true);

        DebugLog.log("data", msgList.size() + "____");
        dismissLoading();
        if (msgList != null && msgList.size() != 0) {
            rlMsgContainer.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.GONE);
            // Disables load-more and shows the end footer once the page just loaded is the last
            // one; for example, pageCount 3 and pageIndex 3.
            if (pageIndex == pageCount) {  //如果为最后一页
                lvMsgSystem.setFooterText("没有更多了");
                lvMsgSystem.setPullLoadEnable(false);
            }
            lvMsgSystem.stopRefresh();
            lvMsgSystem.stopLoadMore();
            lvMsgSystem.updateRefreshTime();
            lvMsgSystem.setXListViewListener(xListViewListener);
            adapter = new SystemMsgAdapter(getActivity(), msgList);
            lvMsgSystem.setAdapter(adapter);
            // Scrolls to the first row of the page just loaded, assuming 10 rows per page:
            // pageIndex 3 selects position 20.
            lvMsgSystem.setSelection((pageIndex - 1) * 10);
            lvMsgSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // list positions are shifted by one for the header row
                    if (position - msgList.size() < 1 && position != 0) {
                        if (editMode == 1) {
                            // In normal mode, an internal goto of "confirmationLetter" opens the
                            // confirmation-letter plugin screen. Otherwise a message with a
                            // non-empty URL is tracked and opened in the web-view plugin, and any
                            // other message does nothing.
                            if ("confirmationLetter".equals(
                                    msgList.get(position - 1).getInternalGoto())) {  //内部跳转
                                Intent intent = RePlugin.createIntent("app.policy",
                                        "com.symerio.app.policy.commom.confirmation_letter.ConfirmationLetterApplicationActivity");
                                RePlugin.startActivity(getActivity(), intent);
                            } else if (!TextUtils.isEmpty(msgList.get(position - 1).getUrl())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("messageId", "" + msgList.get(position - 1).getId());
                                EventTracker.track(getActivity(), ClickLabels.MSG_MODULE, ClickLabels.SYS_MSG_CLICK, map);

                                Intent intent = RePlugin.createIntent("app.webview",
                                        "com.symerio.app.webview.ui.H5WebActivity");

                                // The share extras are added only when the share flag is the
                                // string "true".
                                if ("true".equals(msgList.get(position - 1).getShareInfo().getShare())) {
                                    intent.putExtra("shareTitle",
                                            msgList.get(position - 1).getShareInfo().getShareTitle());
                                    intent.putExtra("shareUrl", msgList.get(position - 1).getShareInfo().getShareUrl());
                                    intent.putExtra("shareDesc", msgList.get(position - 1).getShareInfo().getShareDesc());
                                    intent.putExtra("shareImg", msgList.get(position - 1).getShareInfo().getShareImg());
                                }
                                intent.putExtra("title", "系统消息");
                                intent.putExtra("url", ""+msgList.get(position - 1).getUrl());
                                intent.putExtra("share_Title", msgList.get(position - 1).getTitle());
                                intent.putExtra("messageId", "" + msgList.get(position - 1).getId());
                                RePlugin.startActivity(getActivity(), intent);
                            }
                        } else {
                            // In edit mode the tapped message's selection is toggled. Deselecting
                            // calls isAll on the host; selecting recounts and calls cancelAll only
                            // once every loaded message is selected.
                            if (msgList.get(position - 1).isSelected()) {
                                msgList.get(position - 1).setSelected(false);
                                showOrHideListener.isAll();
                            } else {
                                msgList.get(position - 1).setSelected(true);
                                selectedCount = 0;
                                for (SystemMsg.InfoBean bean : msgList) {
                                    if (bean.isSelected()) {
                                        selectedCount++;
                                    }
                                }
                                if (selectedCount == msgList.size()) {
                                    showOrHideListener.cancelAll();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            llError.setVisibility(View.GONE);
            rlMsgContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page pageIndex for App.userId and App.channel, with a fixed 0 argument. onNext
     * hands the response to handleMsg, then onCompleted calls showList, while onError shows the
     * error view instead.
     */
    public void loadData() {
        ApiClient.subscribe2(ApiClient.isalesApi().getSysMsgList(App.userId, App.channel, 0, pageIndex),
                listSubscriber = new Subscriber<SystemMsg>() {
                    @Override public void onCompleted() {
                        showList();
                    }

                    // On failure the error view replaces both the list and the empty view. The
                    // host is told there is nothing to show only while this page is visible.
                    @Override public void onError(Throwable e) {
                        dismissLoading();
                        if (getUserVisibleHint()) {
                            showOrHideListener.noDate();
                        }
                        llError.setVisibility(View.VISIBLE);
                        rlMsgContainer.setVisibility(View.GONE);
                        rlMsgNoMsg.setVisibility(View.GONE);
                    }

                    @Override public void onNext(SystemMsg systemMsg) {
                        handleMsg(systemMsg);
                    }

                    public void handleMsg(SystemMsg systemMsg) {
                        DebugLog.log("sysMsg", systemMsg.getInfo().toString());
                        // pageCount is updated before the response code is checked, so it changes
                        // even on an error code. A non-numeric value makes parseInt throw
                        // NumberFormatException.
                        pageCount = Integer.parseInt(systemMsg.getPageNums());
                        switch (systemMsg.getRspCode()) {
                            case "0":
                                if (pageIndex == 1) {
                                    msgList = systemMsg.getInfo();
                                } else {
                                    List<SystemMsg.InfoBean> infoBeanList = systemMsg.getInfo();
                                    msgList.addAll(infoBeanList);
                                }
                                break;
                            // For any code other than "0", the server's description is shown in a
                            // centered dialog whose confirm button closes it. msgList is left
                            // unchanged, and showList still runs on completion.
                            default:
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView tv_warn_msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                tv_warn_msg.setText(systemMsg.getRspDesc());
                                dialog.findViewById(R.id.tv_warn_true)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                break;
                        }
                    }
                });

        // The empty view's click listener is set again on every load. Tapping it clears the list,
        // shows loading and reloads page 1.
        rlMsgNoMsg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoading();
                msgList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                loadData();
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops a pending response from calling showList on views that unbind
        // is about to clear.
        if (listSubscriber != null) {
            listSubscriber.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * 2 enters edit mode: shows the delete button, disables pulling, posts ClickMsgEdit(true),
     * shows markers and clears every selection. 3 leaves edit mode: hides the button, re-enables
     * pulling, posts ClickMsgEdit(false) and hides markers but keeps the selection flags. Any
     * other value only redraws.
     */
    public void switchEditMode(int i) {
        if (i == 2) {
            editMode = 0;
            btnMsgDelete.setVisibility(View.VISIBLE);
            lvMsgSystem.setPullLoadEnable(false);
            lvMsgSystem.setPullRefreshEnable(false);
            EventBus.getDefault().post(new ClickMsgEdit(true));
            for (int j = 0; j < msgList.size(); j++) {
                msgList.get(j).setShowRound(true);
                msgList.get(j).setSelected(false);
            }
        } else if (i == 3) {
            editMode = 1;
            btnMsgDelete.setVisibility(View.GONE);
            lvMsgSystem.setPullLoadEnable(true);
            lvMsgSystem.setPullRefreshEnable(true);
            EventBus.getDefault().post(new ClickMsgEdit(false));
            for (int j = 0; j < msgList.size(); j++) {
                msgList.get(j).setShowRound(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 0 selects every loaded message and 1 clears every selection; any other value only redraws.
     */
    public void setAllSelected(int i) {
        if (i == 0) {
            selectAllMode = 0;
            for (int j = 0; j < msgList.size(); j++) {
                msgList.get(j).setSelected(true);
            }
        } else if (i == 1) {
            selectAllMode = 1;
            for (int j = 0; j < msgList.size(); j++) {
                msgList.get(j).setSelected(false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode and sends one delete request for each selected message, then tells the host
     * it can scroll and has items to delete.
     */
    @OnClick(R.id.btn_msg_delete) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_delete:
                btnMsgDelete.setVisibility(View.GONE);
                EventBus.getDefault().post(new ClickMsgEdit(false));
                DebugLog.log("data", msgList.get(0).getId() + "");
                // The loop reads indices from the current list. The asynchronous responses remove
                // rows only later, in handleDelete.
                for (int j = 0; j < msgList.size(); j++) {
                    msgList.get(j).setShowRound(false);
                    if (msgList.get(j).isSelected()) {
                        DebugLog.log("data", msgList.get(j).getId() + "__" + j);
                        deleteMsg(j);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showOrHideListener.canScroll();
                showOrHideListener.delete();
                editMode = 1;
                EventTracker.track(getActivity(), ClickLabels.MSG_MODULE, ClickLabels.SYS_MSG_DELETE, null);
                break;
        }
    }

    /**
     * Deletes one message by id. On rspCode "0" it drops every still-selected message locally and
     * reloads from page 1.
     */
    private void deleteMsg(int position) {
        // Request parameters are the message id, the user's staff number and a fixed msgType of
        // "0".
        Map<String, String> pramaMap = new HashMap<>();
        pramaMap.put("msgIds", "" + msgList.get(position).getId());
        pramaMap.put("staffNumber", App.userId);
        pramaMap.put("msgType", "0");
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMessages(pramaMap, App.channel),
                new Subscriber<DeleteMsg>() {
                    @Override public void onCompleted() {
                        DebugLog.log("aaa", "onCompleted");
                    }

                    // A failed request is only logged, so the list and selection flags stay as
                    // they were.
                    @Override public void onError(Throwable e) {
                        DebugLog.log("aaa", "onError" + e.getMessage());
                    }

                    @Override public void onNext(DeleteMsg deleteMsg) {
                        handleDelete(deleteMsg);
                    }

                    public void handleDelete(DeleteMsg deleteMsg) {
                        switch (deleteMsg.getRspCode()) {
                            case "0":
                                DebugLog.log("aaa", "onNext");
                                // Removes through the iterator because removing from msgList
                                // inside a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<SystemMsg.InfoBean> iterator = msgList.iterator();
                                while (iterator.hasNext()) {
                                    SystemMsg.InfoBean infoBean = iterator.next();
                                    infoBean.setShowRound(false);
                                    if (infoBean.isSelected()) {
                                        iterator.remove();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                pageIndex = 1;
                                loadData();
                                showLoading();
                                break;
                            default:
                                // Any code other than "0" shows the server's description in the
                                // dialog and keeps the list unchanged.
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView tv_warn_msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                tv_warn_msg.setText(deleteMsg.getRspDesc());
                                dialog.findViewById(R.id.tv_warn_true)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                break;
                        }
                    }
                });
    }

    /**
     * Tapping the error view clears the list, shows loading and retries page 1.
     */
    @OnClick(R.id.ll_error) public void onViewClicked() {
        showLoading();
        msgList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

}
