/*
 * Shows the knowledge list for one second-level class, either as third-level tabs or as a single
 * paged list. onCreate reads the title, ids and video flag from the intent, then calls loadTabs.
 * If the server returns third-level tabs, one KnowledgeListYKFragment per tab is placed in a
 * ViewPager under a SlidingTabLayout. If that request fails or returns an empty list, the
 * activity's own XListView is revealed and loadList pages through it itself. loadList, the pull
 * listener and showList share currentPage, totalPages, listItems and savedScrollPosition: onNext
 * merges a page and onCompleted redraws the list.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeListAdapter;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListInfo;
import com.symerio.app.main.module.knowledge.bean.KnowledgeThirdTabBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeThirdTabInfo;
import com.symerio.app.main.ui.CustomViewPager;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class KnowledgeListActivity extends BaseActivity implements View.OnClickListener {

    //region properties
    private XListView knowledgeListView;
    private TextView moduleTitleView;
    private ImageView searchButton;
    private ImageView backButton;
    private TextView videoButton;
    private KnowledgeListAdapter listAdapter;
    /**
     * Replaced by the server's list when page 1 arrives and appended to for later pages; showList
     * wraps the whole list in a new adapter each time.
     */
    private List<KnowledgeListBean.InfoBean.ListBean> listItems = new ArrayList<KnowledgeListBean.InfoBean.ListBean>();// items
    private List<KnowledgeThirdTabBean.InfoBean> tabItems = new ArrayList<KnowledgeThirdTabBean.InfoBean>();// tabs
    private String customerId;
    private String customerName;
    private String moduleId;
    private String moduleTitle;
    private boolean showVideoButton;
    private String scdClassId;
    /**
     * One-based page sent to the server; onLoadMore raises it before the request, and onError
     * lowers it again so the same page is asked for next time.
     */
    private int currentPage = 1;// 当前页
    /**
     * Taken from the response's total field and compared with currentPage to decide whether
     * another load-more request is sent.
     */
    private int totalPages = 1;// 总页数
    private ProportionalDialog warnDialog;
    /**
     * First visible row, recorded whenever scrolling stops; showList jumps back to it after
     * swapping adapters so the list does not reset to the top.
     */
    private int savedScrollPosition = 0;
    private App app;
    //endregion

    //region header views
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;// tabLayout里的viewpager
    /**
     * One name per tab, in server order; its length is also the pager's page count, so the pager
     * has no pages until tabs arrive.
     */
    private String[] tabNames;// tab项名称
    /**
     * All tab names joined into one string so their combined text width can be measured in a
     * single call.
     */
    private StringBuilder tabNamesBuilder = new StringBuilder(); // 测量tab的标题长度
    /**
     * Filled in the same order as tabNames and tabItems, so a pager position indexes all three
     * lists.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        warnDialog = new ProportionalDialog(this);

        app = App.getInstance();

        Intent intent = getIntent();
        // An empty moduleName gives just the second-level name; any other value, including a
        // missing one, gives "moduleName-scdClassName", e.g. "A" and "B" give "A-B".
        if ("".equals(intent.getStringExtra("moduleName"))) {// 模块一级名不显示
            moduleTitle = intent.getStringExtra("scdClassName");
        } else {
            moduleTitle = intent.getStringExtra("moduleName") + "-" + intent.getStringExtra("scdClassName");
        }
        customerId = intent.getStringExtra("cusId");
        customerName = intent.getStringExtra("custName");
        moduleId = intent.getStringExtra("moduleId");
        scdClassId = intent.getStringExtra("scdClassId");
        // The video button is shown only when mssFlag is exactly "1".
        showVideoButton = "1".equals(intent.getStringExtra("mssFlag"));

        DebugLog.log("KnowledgeListActivity", customerId + customerName);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_knowledge_list);

        // Views first, then list listeners, then the tab request; the activity's own list is
        // loaded only from loadTabs' fallback paths.
        initViews();
        initListView();
        loadTabs();
    }
    //endregion

    //region initViews 初始化布局及各控件
    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_knowledge_library);
        viewPager = (CustomViewPager) findViewById(R.id.vp_knowledge_library);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sends one analytics event per selected page with the module, second-level and
                // third-level ids of that tab, looked up by the same position in tabItems.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("blockId", tabItems.get(position).getModuleId());// 模块ID
                map.put("catalogId", tabItems.get(position).getScId());// 二级分类ID
                map.put("classificationId", tabItems.get(position).getId());// 三级分类ID
                EventTracker.onEvent(KnowledgeListActivity.this, ClickLabels.KNOWLEDGE_EVENT_ID, ClickLabels.KNOWLEDGE_TAB_LABEL, map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        knowledgeListView = (XListView) findViewById(R.id.knowledge_list_xlistview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        moduleTitleView = (TextView) findViewById(R.id.tv_module_title);
        moduleTitleView.setText(moduleTitle);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        videoButton = (TextView) findViewById(R.id.tv_video_btn);
        videoButton.setOnClickListener(this);
        if (showVideoButton) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.GONE);
        }
    }
    //endregion

    //region initListView 初始化列表组件
    private void initListView() {
        // Both gestures start enabled; showList turns load-more off once the last page is reached,
        // and onRefresh turns it back on.
        knowledgeListView.setPullRefreshEnable(true);
        knowledgeListView.setPullLoadEnable(true);
        knowledgeListView.setXListViewListener(listViewListener);
        knowledgeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state records the position, so positions seen mid-fling are
                // ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedScrollPosition = knowledgeListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
    //endregion

    //region XListViewListener 列表组件刷新及加载更多事件
    private XListView.XListViewListener listViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh starts over: load-more is re-enabled, items and adapter are dropped, and
            // page 1 is requested.
            knowledgeListView.setPullLoadEnable(true);
            listItems.clear();
            knowledgeListView.setAdapter(null);
            currentPage = 1;
            loadList();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the check; with totalPages 3 and currentPage 3 it becomes
            // 4, no request is sent, and currentPage keeps the value 4.
            currentPage++;
            if (totalPages >= currentPage) {
                loadList();
            }
        }
    };
    //endregion

    //region showList 更新列表组件
    private void showList() {
        knowledgeListView.stopRefresh();
        knowledgeListView.stopLoadMore();

        // Load-more is switched off when fewer than 10 items are held or the last page is reached;
        // e.g. 25 items on page 2 of 3 keeps it on, while 10 items on page 1 of 1 turns it off.
        if (listItems.size() < 10 || currentPage >= totalPages) {
            knowledgeListView.setPullLoadEnable(false);
            knowledgeListView.setFooterText("没有更多了");
        }
        knowledgeListView.refreshFooter();

        // A fresh adapter over the full item list is set each time, and the saved row is selected
        // afterwards so the view keeps its place.
        listAdapter = new KnowledgeListAdapter(this, moduleId, listItems, "", customerId, customerName);
        knowledgeListView.setAdapter(listAdapter);

        knowledgeListView.setSelection(savedScrollPosition);
    }
    //endregion

    //region loadTabs 网络请求三级导航数据
    private void loadTabs() {
        // The tab request body carries only the second-level class id, serialized to JSON.
        KnowledgeThirdTabInfo thirdTabInfo = new KnowledgeThirdTabInfo();
        thirdTabInfo.setScId(scdClassId);
        String jsonStr = new Gson().toJson(thirdTabInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The completion callback does nothing. On failure the activity's own list is shown and
        // loaded instead.
        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeThirdTabs(requestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the tab area stays hidden and the plain list takes its place.
                knowledgeListView.setVisibility(View.VISIBLE);
                loadList();
            }

            @Override
            public void onNext(Object o) {
                handleResult((KnowledgeThirdTabBean) o);
            }

            public void handleResult(KnowledgeThirdTabBean data) {
                DebugLog.log("jyf", "知识库三级菜单列表：" + data.toString());
                switch (data.getRspCode()) {
                    case "0":
                        // Code "0" replaces tabItems with the server list; a null list shows
                        // neither tabs nor the plain list.
                        tabItems = data.getInfo();
                        if (tabItems != null) {
                            int length = tabItems.size();
                            // An empty tab list falls back to the plain list, as a failed request
                            // does.
                            if (length == 0) {
                                knowledgeListView.setVisibility(View.VISIBLE);
                                loadList();
                                return;
                            }

                            tabNames = new String[length];
                            KnowledgeThirdTabBean.InfoBean thirdTabBean;
                            // A null entry leaves its tabNames slot null and adds nothing to the
                            // measured text.
                            for (int i = 0; i < length; i++) {// 初始化tab
                                thirdTabBean = tabItems.get(i);
                                if (thirdTabBean != null) {
                                    tabNames[i] = thirdTabBean.getName();
                                    tabNamesBuilder.append(thirdTabBean.getName());
                                }
                            }

                            // One fragment per tab, built from that tab's module, second-level and
                            // third-level ids plus the customer id and name.
                            for (int i = 0; i < length; i++) {
                                thirdTabBean = tabItems.get(i);
                                KnowledgeListYKFragment fragment = KnowledgeListYKFragment.newInstance(thirdTabBean.getModuleId(), thirdTabBean.getScId(),
                                        thirdTabBean.getId(), customerId, customerName);
                                fragments.add(fragment);
                            }

                            // The adapter reads fragments and tabNames, so both are filled before
                            // it is set.
                            viewPager.setAdapter(new KnowledgeTabPagerAdapter(getSupportFragmentManager()));

                            // 自适应宽度
                            int windowWidth = ScreenUtils.getScreenWidth(KnowledgeListActivity.this);
                            Paint pFont = new Paint();
                            pFont.setTextSize(tabLayout.getTextsize());
                            Rect rect = new Rect();
                            String tabText = tabNamesBuilder.toString();
                            pFont.getTextBounds(tabText, 0, tabText.length(), rect);// 所有tab标题内容的资源宽度
                            // Width wanted by the tab strip: two paddings per tab, one divider
                            // padding between neighbours, plus the measured text; e.g. 3 tabs,
                            // padding 10, divider 2 and text 200 give 60 + 4 + 200 = 264.
                            float wantTotalWidth = tabLayout.getTabPadding() * 2.0F * tabNames.length + tabLayout.getDividerPadding() * (tabNames.length - 1) + rect.width();

                            // Padding is changed only when the strip would be narrower than the
                            // screen; a wider strip keeps its padding.
                            if (wantTotalWidth < windowWidth) {// 调整padding使内容自适应屏幕宽度
                                float tabPadding = tabLayout.getTabPadding();
                                // The spare width is shared as extra padding on both sides of each
                                // tab; e.g. screen 1080 and wanted 264 give (1080 − 264) / 3 / 2 +
                                // 10 = 146, which is converted from px to dp before it is set.
                                float newWidth = (windowWidth - wantTotalWidth) / tabNames.length / 2.0F + tabPadding;
                                int newTabPadding = DensityUtil.px2dp(KnowledgeListActivity.this, newWidth);
                                tabLayout.setTabPadding(newTabPadding);
                            }

                            // The tab layout is bound only after the pager has its adapter, and
                            // both are shown together.
                            tabLayout.setViewPager(viewPager);
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "-100":
                        break;
                }
            }
        });
    }
    //endregion

    //region loadList 网络请求知识库列表数据
    private void loadList() {
        // Asks for page currentPage of 10 items in this second-level class, with no third-level
        // class and no keyword; all values are sent as strings.
        KnowledgeListInfo info = new KnowledgeListInfo();
        info.setModuleId(moduleId);
        info.setScdClassId(scdClassId);
        info.setTrdClassId("");
        info.setKeyWord("");
        info.setPage("" + currentPage);
        info.setLength("10");
        String jsonStr = new Gson().toJson(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeList(requestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                // onCompleted runs after onNext has merged the page and not after onError, so the
                // list is redrawn only after a successful response.
                DebugLog.log("jyf", "获取知识列表completed");
                if (listItems != null) {
                    showList();
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("jyf", "获取知识列表error：" + e.getMessage());
                ToastUtils.showShort("加载失败");
                // Rolls back the page raised by onLoadMore so the next load-more requests the same
                // page again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                knowledgeListView.stopRefresh();
                knowledgeListView.stopLoadMore();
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
                            // appended to it.
                            listItems = infoBean.getList();
                        } else {
                            listItems.addAll(infoBean.getList());
                        }
                        // The total field is parsed as an integer with Integer.valueOf and used as
                        // the page count.
                        totalPages = Integer.valueOf(infoBean.getTotal());
                        break;
                    case "-100":// 授权验证失败
                        // Code "-100" shows a centred dialog holding the server's description,
                        // whose confirm view only dismisses it.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView warnMsg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        warnMsg.setText(data.getRspDesc());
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
    //endregion

    //region onClick 控件通用点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回键
                finish();
                break;
            case R.id.iv_search:// 搜索
                // Opens search scoped to this module and second-level class.
                SearchActivity.start(this, "knowledge_library_search", null, moduleId, scdClassId, "");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("keyWord", "");
                map.put("operationType", moduleId);
                break;
            case R.id.tv_video_btn:// 视频资料按钮
                // Logs the click, then opens the live activity inside the "app.play" plugin
                // through RePlugin with fixed extras.
                EventTracker.onEvent(this, "职业HWP专区_release_35", "点击核保核赔知识-视频资料按钮_35_16", null);
                Intent intent = RePlugin.createIntent("app.play", "com.symerio.app.play.module.live.activity.LiveNewActivity");
                intent.putExtra("LiveNewActivity", 1);
                intent.putExtra("LIVENEWACTIVITY_TYPE", "1006");
                RePlugin.startActivity(KnowledgeListActivity.this, intent);
                break;
        }
    }
    //endregion

    class KnowledgeTabPagerAdapter extends FragmentPagerAdapter {

        public KnowledgeTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created in advance in loadTabs and only returned here by position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Zero pages until loadTabs has filled tabNames.
            return tabNames == null ? 0 : tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A tab whose entry was null has a null title here.
            return tabNames[position];
        }
    }
}
