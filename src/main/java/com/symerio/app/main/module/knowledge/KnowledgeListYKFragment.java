/*
 * Shows one category's knowledge articles as a paged list, fetched ten at a time by posting a JSON
 * query, refreshed by pull-down and extended by pull-up. The pull listener and view creation set
 * pageNum and call loadList. Its subscriber fills dataList in onNext, then onCompleted either
 * shows the empty view or calls showList, which rebuilds the adapter over all of dataList and
 * scrolls back to the last idle position. pageNum is read when the response arrives, so its
 * handling depends on pageNum still naming the page that was asked for.
 */
package com.symerio.app.main.module.knowledge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeListAdapter;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListInfo;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Fragment 知识列表
 */

public class KnowledgeListYKFragment extends BaseFragment {

    private XListView listView;
    private KnowledgeListAdapter adapter;
    /**
     * Rows from every loaded page; page 1 replaces it with the response's own list object, and
     * later pages are appended to it.
     */
    private List<KnowledgeListBean.InfoBean
            .ListBean> dataList = new ArrayList<>();
    private String moduleId;
    private String scdClassId;
    private String trdClassId;
    private View emptyView;
    /**
     * 1-based page to request; onError steps it back after a failed load-more so the same page is
     * asked for again.
     */
    private int pageNum = 1;
    /**
     * Set from the response's total after each successful page and compared with pageNum; it
     * starts at 1 so the first page can load.
     */
    private int totalPages = 1;
    /**
     * Recorded when scrolling stops; showList restores it because setting a new adapter would
     * otherwise show the list from the top.
     */
    private int scrollPosition = 0;
    private String cusId;
    private String custName;
    private XListView.XListViewListener listener = new XListView
            .XListViewListener() {

        @Override
        public void onRefresh() {
            // showList may have turned pull-up off on the last page, so refresh turns it back on;
            // the adapter is detached so the cleared list is not drawn before page 1 returns.
            listView.setPullLoadEnable(true);
            dataList.clear();
            listView.setAdapter(null);
            pageNum = 1;
            loadList();
        }

        @Override
        public void onLoadMore() {
            // pageNum is advanced before the check: with totalPages 3 and pageNum 3 it becomes 4
            // and no request is sent.
            pageNum++;
            if (totalPages >= pageNum) {
                //加载下一页item
                loadList();
            }
        }
    };

    /**
     * Values go into the fragment arguments, which Android keeps across re-creation, and onCreate
     * reads them back.
     */
    public static KnowledgeListYKFragment newInstance(String moduleId, String scdClassId, String trdClassId, String cusId, String custName) {
        KnowledgeListYKFragment fragment = new KnowledgeListYKFragment();
        Bundle bundle = new Bundle();
        bundle.putString("moduleId", moduleId);
        bundle.putString("scdClassId", scdClassId);
        bundle.putString("trdClassId", trdClassId);
        bundle.putString("cusId",cusId);
        bundle.putString("custName",custName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            moduleId = args.getString("moduleId");
            scdClassId = args.getString("scdClassId");
            trdClassId = args.getString("trdClassId");
            cusId = args.getString("cusId");
            custName = args.getString("custName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_knowledge_list,
                container, false);
        listView = (XListView) view.findViewById(R.id.knowledge_list_xlistview);
        emptyView = view.findViewById(R.id.include_no);
        setupListView();

        // This runs on every view creation and reloads from page 1, which replaces dataList.
        pageNum = 1;
        loadList();

        return view;
    }

    private void setupListView() {
        listView.setPullRefreshEnable(true);  // 设置下拉刷新
        listView.setPullLoadEnable(true); // 设置上拉加载
        listView.setXListViewListener(listener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
                //当停止滚动时记录数据
                if (scrollState == AbsListView.OnScrollListener
                        .SCROLL_STATE_IDLE) {

                    scrollPosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 显示listview
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();  // 停止刷新和加载
        listView.stopLoadMore();

        // Load-more stops when fewer than 10 rows exist in all or the last page is reached: 25
        // rows with pageNum 3 and totalPages 3 stops, while 20 rows with pageNum 2 and totalPages
        // 3 keeps it on.
        if (dataList.size() < 10) {
            listView.setPullLoadEnable(false);
            listView.setFooterText("没有更多了");
        } else if (pageNum >= totalPages) {
            listView.setPullLoadEnable(false);
            listView.setFooterText("没有更多了");
        }

        listView.setRefreshTime();
        // A new adapter over dataList is built on each load, since handleResult may have swapped
        // dataList for a different list object.
        adapter = new KnowledgeListAdapter(getContext(), moduleId, dataList,"",cusId,custName);
        listView.setAdapter(adapter);

        listView.setSelection(scrollPosition); //截止listview滚动到刚刚滑动的位置
    }

    /**
     * 加载知识列表
     */
    private void loadList() {
        KnowledgeListInfo knowledgeListInfo = new KnowledgeListInfo();
        knowledgeListInfo.setModuleId(moduleId);
        knowledgeListInfo.setScdClassId(scdClassId);
        knowledgeListInfo.setTrdClassId(trdClassId);
        knowledgeListInfo.setKeyWord("");
        knowledgeListInfo.setPage("" + pageNum);
        // Length 10 is the page size that showList's under-10 test relies on.
        knowledgeListInfo.setLength("10");

        Gson gson = new Gson();
        String result = gson.toJson(knowledgeListInfo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);

        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeList( body, App.channel), new Subscriber<KnowledgeListBean>() {
            @Override
            public void onCompleted() {
                DebugLog.log("knowledge", "获取知识列表completed");
                // Null is checked because handleResult assigns the server's list directly.
                if (null == dataList || dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                } else {
                    emptyView.setVisibility(View.GONE);
                    showList();
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("knowledge", "获取知识列表error：" + e.getMessage());
                ToastUtils.showShort("加载失败");
                listView.stopRefresh();
                listView.stopLoadMore();
                // Only load-more is undone: a failed page 3 returns pageNum to 2, so the next
                // pull-up asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onNext(KnowledgeListBean knowledgeListBean) {
                handleResult(knowledgeListBean);
            }

            public void handleResult(KnowledgeListBean knowledgeListBean) {
                DebugLog.log("knowledge", "获取知识列表结果：" + knowledgeListBean.toString());
                switch (knowledgeListBean.getRspCode()) {
                    case "0":  //获取成功
                        KnowledgeListBean.InfoBean infoBean = knowledgeListBean.getInfo();
                        if (pageNum==1){
                            dataList= infoBean.getList();
                        }else {
                            dataList.addAll(infoBean.getList());
                        }
                        // Integer.valueOf throws NumberFormatException when total is null or not a
                        // decimal integer.
                        totalPages = Integer.valueOf(infoBean.getTotal());
                        break;
                    // When onCompleted follows, it sets the empty view again from whether dataList
                    // has rows; codes other than 0 and -100 change nothing.
                    case "-100":  //错误：
                        emptyView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

}
