/*
 * Shows one paged knowledge list filtered by module, second-level and third-level class ids taken
 * from the fragment arguments. The list supports pull-to-refresh and load-more, and shows an empty
 * page when there is nothing to list. loadList requests page currentPage of 10 items; onNext
 * replaces the items or appends to them and updates totalPages, then onCompleted either calls
 * showList or shows the empty view. savedScrollPosition, recorded when scrolling stops, lets
 * showList restore the position after each adapter rebuild.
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

public class KnowledgeListFragment extends BaseFragment {
    private XListView listView;// 列表
    private KnowledgeListAdapter listAdapter;
    private List<KnowledgeListBean.InfoBean.ListBean> listItems = new ArrayList<>();// items
    private String moduleId;
    private String scdClassId;
    private String trdClassId;
    private int currentPage = 1;// 当前页
    private int totalPages = 1;// 总页数
    private int savedScrollPosition = 0;
    private View emptyView;// 列表为空页

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three ids stay null.
        if (bundle != null) {
            moduleId = bundle.getString("moduleId");
            scdClassId = bundle.getString("scdClassId");
            trdClassId = bundle.getString("trdClassId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_knowledge_list, container, false);
        listView = (XListView) view.findViewById(R.id.knowledge_list_xlistview);
        emptyView = view.findViewById(R.id.include_no);// 页面为空
        initListView();
        // Loading starts when the view is created with no items yet; items kept from before,
        // which outlive the view, are shown again instead.
        if (listItems != null && listItems.size() != 0) {
            showList();
        } else {
            loadList();
        }
        return view;
    }

    //region initListView 初始化列表组件
    private void initListView() {
        listView.setPullRefreshEnable(true);
        // Load-more starts enabled; showList turns it off on the last page and onRefresh turns it
        // back on.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listViewListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {// 滚动结束时记录位置
                // Recording only at idle keeps positions seen mid-fling out of
                // savedScrollPosition.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedScrollPosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
    //endregion

    //region xListViewListener 列表刷新及加载更多事件
    private XListView.XListViewListener listViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh clears items and adapter and restarts from page 1 with load-more re-enabled.
            listView.setPullLoadEnable(true);
            listItems.clear();
            listView.setAdapter(null);
            currentPage = 1;
            loadList();
        }

        @Override
        public void onLoadMore() {
            // Page is raised first; past totalPages no request is sent and currentPage keeps the
            // raised value.
            currentPage++;
            if (totalPages >= currentPage) {
                loadList();
            }
        }
    };
    //endregion

    //region showList 更新列表组件
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        listView.stopLoadMore();
        // Load-more is disabled when under 10 items are held or the last page is reached, e.g. 7
        // items on page 1.
        if (listItems.size() < 10 || currentPage >= totalPages) {
            listView.setPullLoadEnable(false);
            listView.setFooterText("没有更多了");
        }
        listView.refreshFooter();

        // A new adapter over all items is set on each call, then the saved row is selected.
        listAdapter = new KnowledgeListAdapter(getContext(), moduleId, listItems, "");
        listView.setAdapter(listAdapter);
        listView.setSelection(savedScrollPosition);
    }
    //endregion

    //region loadList 网络请求知识库列表数据
    private void loadList() {
        KnowledgeListInfo info = new KnowledgeListInfo();
        info.setModuleId(moduleId);
        info.setScdClassId(scdClassId);
        // Unlike the activity, the third-level class id is sent, so only that tab's items come
        // back.
        info.setTrdClassId(trdClassId);
        info.setKeyWord("");
        info.setPage("" + currentPage);
        info.setLength("10");
        String jsonStr = new Gson().toJson(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeList(requestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("jyf", "获取知识列表completed");
                // A non-empty list hides the empty page and redraws; an empty one only stops the
                // spinners and shows the empty page.
                if (listItems != null && listItems.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    showList();
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("jyf", "获取知识列表error：" + e.getMessage());
                ToastUtils.showShort("加载失败");
                listView.stopRefresh();
                listView.stopLoadMore();
                // Undoes the raise from onLoadMore so the failed page is asked for again; page 1
                // stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((KnowledgeListBean) o);
            }

            public void handleResult(KnowledgeListBean data) {
                DebugLog.log("jyf", "获取知识列表结果：" + data.toString());
                switch (data.getRspCode()) {
                    case "0":
                        KnowledgeListBean.InfoBean infoBean = data.getInfo();
                        if (currentPage == 1) {
                            // Page 1 takes the server's list object itself; later pages are
                            // appended.
                            listItems = infoBean.getList();
                        } else {
                            listItems.addAll(infoBean.getList());
                        }
                        totalPages = Integer.valueOf(infoBean.getTotal());
                        break;
                    case "-100":
                        // Code "-100" shows the empty page, but onCompleted then hides it again if
                        // items are still held from earlier pages.
                        emptyView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
    //endregion
}
