/*
 * Shows one knowledge module's entries as a grouped list whose groups all stay expanded.
 * newInstance stores the module name, id and flag as arguments, and onCreate reads them back.
 * onCreateView binds the views, installs the click handlers and starts the list request. The
 * request posts the module id as JSON. On success the response's base address goes into url and
 * its groups into mInfoList, and on completion the list is either shown or replaced by the empty
 * view. Tapping an entry builds a web address from that base address and the current user and
 * opens it in the web-view plugin activity.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeLibraryAdapter;
import com.symerio.app.main.module.knowledge.bean.KnowledgeLibraryBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeLibraryInfo;
import com.symerio.app.main.ui.xlistview.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class KnowledgeLibraryFragment extends BaseFragment {

    private View emptyView;
    private XListView listView;
    private ExpandableListView expandableListView;
    private KnowledgeLibraryAdapter adapter;
    private ProportionalDialog loadingDialog3;

    /**
     * Copied from the fragment arguments in onCreate; they stay null if no arguments were set.
     */
    private String moduleName, moduleId, mssFlag;
    private KnowledgeLibraryBean.InfoBean.HeadMInfoBean headInfo = null;
    private List<KnowledgeLibraryBean.InfoBean.MInfoBean> mInfos = new ArrayList<>();
    private int position = 0;
    /**
     * Base address from the last successful response; entry links are built by appending query
     * parameters to it.
     */
    private String url;
    private boolean firstLoad = true;
    /**
     * Groups from the last successful response; the expandable list's group and child positions
     * index into this list and its inner lists.
     */
    private List<KnowledgeLibraryBean.InfoBean.MInfoBean> mInfoList = new ArrayList<>();
    private App app;

    /**
     * Values go into the arguments Bundle instead of fields so onCreate can read them back when
     * the system recreates the fragment.
     */
    public static KnowledgeLibraryFragment newInstance(String moduleName, String moduleId, String mssFlag) {

        KnowledgeLibraryFragment fragment = new KnowledgeLibraryFragment();
        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        args.putString("moduleId", moduleId);
        args.putString("mssFlag", mssFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            moduleName = arguments.getString("moduleName");
            moduleId = arguments.getString("moduleId");
            mssFlag = arguments.getString("mssFlag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        loadingDialog3 = new ProportionalDialog(getContext());
        app = App.getInstance();
        View view = inflater.inflate(R.layout.fragment_knowledge_library, container, false);
        emptyView = view.findViewById(R.id.include_no);
        listView = (XListView) view.findViewById(R.id.knowledge_library_xlistview);
        expandableListView = (ExpandableListView) view.findViewById(R.id.knowledge_library_exlistview);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes every group click, so groups cannot be collapsed;
                // together with expandGroup in showList they stay open.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                KnowledgeLibraryBean.InfoBean.MInfoBean.MListBean mListBean = mInfoList.get(groupPosition).getMList().get(childPosition);
                try {
                    Boolean canShare = true;
                    String channel = "";
                    String url = "";
                    // Same address rules as the carousel, except that the non-"2" case starts from
                    // the base address stored from the response rather than from a per-entry
                    // address.
                    if ("2".equals(mListBean.getShowMode())) {
                        url = "https://ssp.company.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId + "&id=" + mListBean.getId();
                    } else {
                        if (App.currentUser.getChannel().equals("2")) {
                            channel = "个险";
                        } else if (App.currentUser.getChannel().equals("3")) {
                            channel = "银保";
                        } else if (App.currentUser.getChannel().equals("4")) {
                            channel = "电销";
                        } else if (App.currentUser.getChannel().equals("1")) {
                            channel = "经代";
                        } else if (App.currentUser.getChannel().equals("5")) {
                            channel = "F1";
                        }
                        url = KnowledgeLibraryFragment.this.url +
                                "?Operator=" + App.userId + "&Name=" +
                                URLEncoder.encode(App.currentUser.getName(), "utf-8") +
                                "&imgUrl=" + App.currentUser.getGender() +
                                "&ComName=" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") +
                                "&Chanel=" + URLEncoder.encode(channel, "utf-8") +
                                "&id=" + mListBean.getId() +
                                "&token=" + App.channel;
                    }

                    canShare = "0".equals(mListBean.getIfTrans()) ? true : false;

                    // Entries flagged "1" open their turn address unchanged. The mssFlag passed on
                    // is this module's flag, not a per-entry value.
                    if("1".equals(mListBean.getQyxFlag())){
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", mListBean.getTitle());
                        intent.putExtra("url", mListBean.getTurnUrl());
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", false);
                        intent.putExtra("mssFlag", mssFlag);
                        intent.putExtra("logoUrl", mListBean.getIconImgUrl());
                        intent.putExtra("description", mListBean.getTransDesc());
                        intent.putExtra("id", mListBean.getId());
                        intent.putExtra("imgUrl", mListBean.getImgUrl());
                        intent.putExtra("type", 700);
                        RePlugin.startActivity(getActivity(), intent);
                    } else {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", mListBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", true);
                        intent.putExtra("mssFlag", mssFlag);
                        intent.putExtra("logoUrl", mListBean.getIconImgUrl());
                        intent.putExtra("description", mListBean.getTransDesc());
                        intent.putExtra("id", mListBean.getId());
                        intent.putExtra("imgUrl", mListBean.getImgUrl());
                        intent.putExtra("type", 700);
                        RePlugin.startActivity(getActivity(), intent);
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("infoId", mListBean.getId());
                    EventTracker.track(getContext(), ClickLabels.KNOWLEDGE_LIBRARY, ClickLabels.INFO_CLICK, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The click is reported as handled even when building or launching failed.
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // Nested scrolling exists only from API 21, so older devices skip it and the list
            // scrolls on its own.
            expandableListView.setNestedScrollingEnabled(true);
        }
        loadList();
        return view;
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call over the shared mInfoList, and every group is then
        // expanded so all entries are visible at once.
        adapter = new KnowledgeLibraryAdapter(getContext(), moduleName, moduleId, mssFlag, mInfoList);
        expandableListView.setAdapter(adapter);
        for (int i = 0; i < mInfoList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void loadList() {
        KnowledgeLibraryInfo knowledgeLibraryInfo = new KnowledgeLibraryInfo();
        knowledgeLibraryInfo.setModuleId(moduleId);
        Gson gson = new Gson();
        String json = gson.toJson(knowledgeLibraryInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeLibrary(requestBody, App.channel), new Subscriber() {
            @Override
            public void onNext(Object object) {
                handleList((KnowledgeLibraryBean) object);
            }

            @Override
            public void onCompleted() {
                DebugLog.log("kb_log", "获取知识库首页知识列表completed");

                // mInfoList is created with the field, so in practice only its size decides
                // between showing the list and showing the empty view; an error ends without
                // onCompleted, so neither view is changed.
                if (mInfoList != null && mInfoList.size() != 0) {
                    showList();
                } else {
                    expandableListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("kb_log", "获取知识库首页知识列表error：" + e.getMessage());
            }

            public void handleList(KnowledgeLibraryBean bean) {
                // Only code "0" replaces the stored list and base address; "-100" just logs, so
                // onCompleted then shows whatever list was stored before, which is empty on the
                // first load.
                switch (bean.getRspCode()) {
                    case "0":
                        DebugLog.log("kb_log", "知识库首页知识列表："+bean.toString());
                        KnowledgeLibraryBean.InfoBean infoBean = bean.getInfo();
                        url = infoBean.getUrl();
                        // Clearing first keeps a repeated successful load from appending the new
                        // groups after the old ones.
                        mInfoList.clear();
                        for (int i = 0; i < infoBean.getMInfo().size(); i++) {
                            mInfoList.add(infoBean.getMInfo().get(i));
                        }
                        break;
                    case "-100":
                        DebugLog.log("kb_log", "知识库首页知识列表："+bean.toString());
                        break;
                }
            }
        });
    }
}
