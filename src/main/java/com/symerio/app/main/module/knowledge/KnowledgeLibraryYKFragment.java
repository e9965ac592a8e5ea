/*
 * Shows a module's knowledge library as an always-expanded grouped list and opens a tapped item in
 * a plugin web view. onCreateView reads no state from the network itself but starts
 * loadLibraryList, whose subscriber fills groupList and the base url field in onNext and then, in
 * onCompleted, either shows the empty view or builds the adapter over groupList. The child-click
 * handler reads the same groupList, url, customer arguments and logged-in user data to build the
 * page address and the intent extras, then records a tracking event.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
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

public class KnowledgeLibraryYKFragment extends BaseFragment {

    private KnowledgeLibraryAdapter adapter;
    private KnowledgeLibraryBean.InfoBean.HeadMInfoBean headInfo = null;
    private List<KnowledgeLibraryBean.InfoBean.MInfoBean> infoList = new ArrayList<>();
    private int index = 0;
    private XListView libraryListView;
    private ProportionalDialog loadingDialog4;
    /**
     * Reset on every child click before the intent is built, so it only ever reflects the most
     * recent click.
     */
    private boolean addParamFlag = true;

    /**
     * Base page address taken from the list response; the default show-mode branch appends its
     * query string to it.
     */
    private String url;
    private String moduleName;
    private String mssFlag;
    private String moduleId;

    //客户id和客户姓名
    private String cusId;
    /**
     * The customer suffix is added to links only when both cusId and custName are non-empty.
     */
    private String custName;
    /**
     * Not read from the arguments; each child click sets it to "1", "2" or null according to the
     * show mode, and it is passed on as an intent extra.
     */
    private String custType;
    private App app;

    private ExpandableListView expandableListView;
    /**
     * Filled by the network subscriber and handed to the adapter, so the click handler and the
     * adapter index the same list.
     */
    private List<KnowledgeLibraryBean.InfoBean.MInfoBean> groupList = new ArrayList<>();
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every value stays null and links carry no customer
        // parameters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleName = bundle.getString("moduleName");
            moduleId = bundle.getString("moduleId");
            mssFlag = bundle.getString("mssFlag");
            cusId = bundle.getString("cusId");
            custName = bundle.getString("custName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        loadingDialog4 = new ProportionalDialog(getContext());
        app = App.getInstance();
        View view = inflater.inflate(R.layout.fragment_knowledge_library, container, false);
        emptyView = view.findViewById(R.id.include_no);
        libraryListView = (XListView) view.findViewById(R.id.knowledge_library_xlistview);
        expandableListView = (ExpandableListView) view.findViewById(R.id.knowledge_library_exlistview);
        // Returning true consumes group taps, so groups can never be collapsed; together with
        // expandGroup in setupExpandableList every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into groupList and its group's item
                // list.
                KnowledgeLibraryBean.InfoBean.MInfoBean.MListBean data = groupList.get(groupPosition).getMList().get(childPosition);
                try {
                    Intent intent;
                    String url2 = "";
                    // Show mode picks the target: "2" is a fixed page keyed by operator and item
                    // id, "3" is the item's own turnUrl sent with addParam false, and any other
                    // value extends the response's base url with encoded user details.
                    if ("2".equals(data.getShowMode()))
                    {

                        if (!TextUtils.isEmpty(cusId) && !TextUtils.isEmpty(custName)) {
                            url2 = "https://service.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId + "&id=" + data.getId() + "&ykFlag=y" + "&cusId=" + cusId;
                        } else {
                            url2 = "https://service.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId + "&id=" + data.getId();
                        }
                        addParamFlag = true;
                        custType = "1";
                    } else if ("3".equals(data.getShowMode())) {
                        url2 = data.getTurnUrl();
                        addParamFlag = false;
                        custType = "2";
                    } else {
                        String Chanel = "";
                        addParamFlag = true;
                        custType = null;
                        // Channel codes "1" to "5" map to a display label; any other code leaves
                        // the label empty, which is still encoded and sent.
                        if (App.currentUser.getChannel().equals("2")) {
                            Chanel = "个险";
                        } else if (App.currentUser.getChannel().equals("3")) {
                            Chanel = "银保";
                        } else if (App.currentUser.getChannel().equals("4")) {
                            Chanel = "电销";
                        } else if (App.currentUser.getChannel().equals("1")) {
                            Chanel = "经代";
                        } else if (App.currentUser.getChannel().equals("5")) {
                            Chanel = "F1";
                        }
                        if (!TextUtils.isEmpty(cusId) && !TextUtils.isEmpty(custName)) {
                            // URLEncoder.encode with a named charset declares a checked exception,
                            // one reason this whole handler sits in a try block.
                            url2 = url + "?Operator=" + App.userId + "&Name=" + URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" +
                                    App.currentUser.getGender() + "&ComName=" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" + URLEncoder.encode(Chanel, "utf-8")
                                    + "&id=" + data.getId() + "&token=" + App.channel + "&ykFlag=y"
                                    + "&cusId=" + cusId;
                        } else {
                            url2 = url + "?Operator=" + App.userId + "&Name=" + URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" +
                                    App.currentUser.getGender() + "&ComName=" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" + URLEncoder.encode(Chanel, "utf-8")
                                    + "&id=" + data.getId() + "&token=" + App.channel;
                        }
                    }
                    Boolean canShare;
                    // Sharing is allowed only when ifTrans is exactly "0"; null or any other value
                    // disables it.
                    if ("0".equals(data.getIfTrans())) {
                        canShare = true;
                    } else {
                        canShare = false;
                    }

                    // When qyxFlag is "1", the URL built above is ignored. The web view gets
                    // turnUrl with addParam false. custType carries the value set by this
                    // click.
                    if ("1".equals(data.getQyxFlag())) {
                        // Both branches send the same extras except url and addParam, and both
                        // target the same plugin activity by plugin name and class name.
                        intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("url", data.getTurnUrl());
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", false);
                        intent.putExtra("mssFlag", mssFlag);
                        intent.putExtra("logoUrl", data.getIconImgUrl());
                        intent.putExtra("description", data.getTransDesc());
                        intent.putExtra("id", data.getId());
                        intent.putExtra("imgUrl", data.getImgUrl());
                        intent.putExtra("cusId", cusId);
                        intent.putExtra("custName", custName);
                        intent.putExtra("custType", custType);
                        intent.putExtra("type", 700);
                        // RePlugin starts the activity inside the "app.webview" plugin rather than
                        // through a normal startActivity call.
                        RePlugin.startActivity(getActivity(), intent);
                    } else {
                        intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("url", url2);
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", addParamFlag);
                        intent.putExtra("mssFlag", mssFlag);
                        intent.putExtra("logoUrl", data.getIconImgUrl());
                        intent.putExtra("description", data.getTransDesc());
                        intent.putExtra("id", data.getId());
                        intent.putExtra("imgUrl", data.getImgUrl());
                        intent.putExtra("cusId", cusId);
                        intent.putExtra("custName", custName);
                        intent.putExtra("custType", custType);
                        intent.putExtra("type", 700);
                        RePlugin.startActivity(getActivity(), intent);
                    }


                    //点击知识库埋点
                    Map<String, Object> map = new HashMap<>();
                    map.put("infoId", data.getId());
                    EventTracker.onEvent(getContext(), ClickLabels.KNOWLEDGE_ITEM_EVENT, ClickLabels.KNOWLEDGE_ITEM_LABEL, map);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True marks the child click as consumed.
                return true;
            }
        });
        // Nested scrolling exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            expandableListView.setNestedScrollingEnabled(true);
        }
        // The list is fetched each time the view is created, not once per fragment.
        loadLibraryList();

        return view;
    }

    /**
     * Called only from onCompleted when groupList is non-empty; it swaps the empty view for the
     * list and builds a new adapter over the shared groupList.
     */
    private void setupExpandableList() {
        emptyView.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);
        adapter = new KnowledgeLibraryAdapter(getContext(), moduleName, moduleId, mssFlag, groupList, cusId, custName);
        expandableListView.setAdapter(adapter);
        // Expands every group once the adapter is set; group clicks are consumed, so they stay
        // expanded.
        for (int i = 0; i < groupList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Posts the module id as a JSON body and reports results through an RxJava 1 Subscriber, which
     * receives onNext for each response and then onCompleted, or onError instead.
     */
    private void loadLibraryList() {
        KnowledgeLibraryInfo libraryInfo = new KnowledgeLibraryInfo();
        libraryInfo.setModuleId(moduleId);

        // For example, a moduleId of "12" is sent as the serialized KnowledgeLibraryInfo with only
        // that field set.
        String json = new Gson().toJson(libraryInfo);
        RequestBody RequestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeLibraryList(RequestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("KnowledgeLibrary", "获取知识库首页知识列表completed");
                // Runs after onNext, so the decision sees the list that onNext just filled; an
                // empty or unchanged-empty list shows the empty view instead.
                if (groupList == null || groupList.size() == 0) {
                    expandableListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    setupExpandableList();
                }
            }

            // Under the Rx contract onCompleted is not called after an error, so the list and
            // empty view keep whatever visibility the layout gave them.
            @Override
            public void onError(Throwable e) {
                DebugLog.log("KnowledgeLibrary", "获取知识库首页知识列表error：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                KnowledgeLibraryBean libraryBean = (KnowledgeLibraryBean) o;
                // Only code "0" changes data; "-100" only logs, and any other code is ignored,
                // leaving groupList as it was before the call.
                switch (libraryBean.getRspCode()) {
                    case "0":
                        DebugLog.log("KnowledgeLibrary", "知识库首页知识列表：" + libraryBean.toString());
                        KnowledgeLibraryBean.InfoBean infoList = libraryBean.getInfo();
                        url = infoList.getUrl();

                        // Cleared before copying so a repeated load replaces the groups instead of
                        // appending duplicates; a response with three groups leaves exactly three
                        // entries.
                        groupList.clear();
                        for (int i = 0; i < infoList.getMInfo().size(); i++) {
                            groupList.add(infoList.getMInfo().get(i));
                        }
                        break;
                    case "-100":
                        DebugLog.log("KnowledgeLibrary", "知识库首页知识列表：" + libraryBean.toString());
                        break;
                }
            }
        });
    }
}
