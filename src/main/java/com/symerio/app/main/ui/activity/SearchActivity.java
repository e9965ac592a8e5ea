/*
 * Runs a search screen whose lists, services and history depend on a static search type that start
 * stores before launching it. Past keywords, and for the business and product types also hot
 * keywords, appear as tappable chips. A search begins from the Enter key, the search button or a
 * chip, goes through doSearch, which records history, and then through requestSearch, which calls
 * the remote service for the current type. Each request's Subscriber keeps the response list in
 * its own field during onNext; in onCompleted it either shows the empty view or builds a new
 * adapter and calls showResultList. The request, pull-to-refresh and load-more paths share the
 * paging fields pageNum, totalPages and scrollPosition and the current keyword.
 */
package com.symerio.app.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.commom.bean.BaseProduct;
import com.symerio.app.main.commom.bean.BusinessHot;
import com.symerio.app.main.commom.bean.MainPlanBookList;
import com.symerio.app.main.commom.bean.ProductHot;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeListAdapter;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListInfo;
import com.symerio.app.main.module.msg.adapter.BirthRemindAdapter;
import com.symerio.app.main.module.msg.adapter.ContractRemindAdapter;
import com.symerio.app.main.module.msg.adapter.HyperBodyRemindAdapter;
import com.symerio.app.main.module.msg.adapter.LipeiRemindAdapter;
import com.symerio.app.main.module.msg.adapter.VisitRemindAdapter;
import com.symerio.app.main.module.msg.bean.BirthRemind;
import com.symerio.app.main.module.msg.bean.ContractRemind;
import com.symerio.app.main.module.msg.bean.HyperBodyBean;
import com.symerio.app.main.module.msg.bean.LipeiRemind;
import com.symerio.app.main.module.msg.bean.RenewalRemind;
import com.symerio.app.main.module.msg.bean.VisitRemind;
import com.symerio.app.main.ui.adapter.BusinessPlanAdapter;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.Base64PlanBook;
import com.symerio.app.main.utils.SearchInterface;
import com.symerio.app.main.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 通用搜索页面
 * <p>
 * 通过searchType标识的不同来区分展示不同的列表，通过start方法启动并传入searchType标识
 */

public class SearchActivity extends BaseActivity {
    /**
     * Shown in place of the history chips whenever no history string is stored for the current
     * search type.
     */
    private View emptyHistoryView;
    private FlowLayout historyFlowLayout;
    /**
     * Preferences wrapper over the store named "autoLogin". It is read only for the boolean that
     * picks the agentInfo format in the business search request.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * Preferences file named by historyKey. It holds one entry per search type: a single
     * '&'-joined string of past keywords with the newest first.
     */
    private SharedPreferences historyPrefs;
    private EditText searchEditText;
    /**
     * Cached copy of the stored history string. loadHistory sets it, the clear dialog empties it,
     * and doSearch reads it to decide whether a keyword is new.
     */
    private String historyText;
    /**
     * Oldest history entry, the last piece after splitting on '&'. doSearch cuts it off when the
     * history is full.
     */
    private String lastHistoryItem;
    /**
     * Number of entries found by the last loadHistory. It is compared with maxHistoryCount to
     * decide whether the oldest entry must be dropped.
     */
    private int historyCount;
    private final String historyKey = "search_history";
    /**
     * History limit. A new keyword pushes out the oldest entry only when exactly this many entries
     * are stored.
     */
    private final int maxHistoryCount = 9;
    private FlowLayout hotFlowLayout;
    /**
     * Sent as the page size of both hot-keyword requests, which always ask for page 1.
     */
    private final int maxHotCount = 6;
    /**
     * Hot keywords from the last hot request, one slot per response item. A slot stays null when
     * its item was null.
     */
    private String[] hotKeywords = null;

    private View historyLayout;
    private View dividerView;
    private View hotLayout;
    /**
     * One dialog shared by every response handler to show the server's error text with an OK
     * button that dismisses it.
     */
    private ProportionalDialog dialog;

    private XListView resultListView;
    private View nullResultLayout;
    /**
     * Raw list that points at whichever typed result list completed last. showResultList checks
     * its size, and the item-click callback reads the clicked bean from it.
     */
    private List currentList;
    /**
     * Static, so every instance shares it: start sets it before launching, onCreate and every
     * request read it, and it also serves as the key of the history entry. Prefix checks elsewhere
     * let "buissness_search" and "product_doc_search" carry suffixes while keeping separate
     * histories.
     */
    private static String searchType = "buissness_search";
    /**
     * Static callback set by start. showResultList hands it the bean behind a tapped result row;
     * when it is null, taps do nothing.
     */
    private static SearchInterface searchListener;
    /**
     * One list per result kind. Each stays null until its response handler fills it, and a null or
     * empty list makes onCompleted show the empty view.
     */
    private List<BaseBusiness> businessList = null;
    private List<BaseProduct> productList = null;
    private List<BirthRemind.InfoBean> birthRemindList = null;
    private List<LipeiRemind.InfoBean> lipeiRemindList = null;
    private List<ContractRemind.InfoBean> contractRemindList = null;
    private List<RenewalRemind.InfoBean> renewalRemindList = null;
    private List<VisitRemind.InfoBean> visitRemindList = null;
    private List<HyperBodyBean.InfoBean> hyperBodyList = null;
    private List<KnowledgeListBean.InfoBean.ListBean> knowledgeList = null;
    /**
     * Rebuilt in every successful onCompleted, including load-more, so the list view always
     * receives a new adapter over the current list.
     */
    private BaseAdapter resultAdapter = null;
    /**
     * First visible row, recorded when scrolling stops. showResultList restores it after setting a
     * new adapter, so a load-more does not jump back to the top.
     */
    private int scrollPosition;
    /**
     * One-based page of results currently requested. Every new search and refresh resets it to 1,
     * load-more raises it, and a failed business load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * A double because the business path stores Math.ceil of a division here; the other paths
     * store a parsed int. onLoadMore and showResultList compare pageNum against it.
     */
    private double totalPages = 1;
    /**
     * Last filtered keyword. Refresh and load-more search with it again, and every result adapter
     * receives it.
     */
    private String keyword = "";

    /**
     * Url from the last successful knowledge-library response. It is only stored here.
     */
    private String knowledgeUrl = "";
    /**
     * Knowledge-library filters, read from the intent extras that the six-argument start puts
     * there. They are null when the activity was launched by the three-argument start.
     */
    private String moduleId;
    private String scdClassId;
    private String trdClassId;

    /**
     * Order matters here: initViews must run before loadHistory and the visibility changes because
     * those use its views, and the dialog must exist before loadHotSearches, whose handlers may
     * show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        dialog = new ProportionalDialog(this);
        // Created before any search can run, because the business request reads a flag from it.
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        historyPrefs = getSharedPreferences(historyKey, MODE_PRIVATE);
        // Shows the saved chips for this search type before anything is typed.
        loadHistory();
        // Business and product searches show the hot area and support paging. Knowledge and
        // classroom searches hide hot keywords but keep paging. Every other type, meaning the
        // message searches, allows only pull-to-refresh.
        if (searchType.startsWith("buissness_search") ||
                searchType.startsWith("product_doc_search")) {
            hotLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            loadHotSearches();
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(true);
        } else if (searchType.equals("knowledge_library_search")) {
            hotLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(true);
        } else if (searchType.equals("compliance_class_room")) {
            hotLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(true);
        } else {
            //消息搜索只可下拉刷新，不可上拉加载
            hotLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(false);
            // Hides the footer as well, so message result lists show no load-more row until
            // showResultList shows it again for a short list.
            resultListView.hideFooter();
        }
        // Only the idle state is handled, so scrollPosition changes once per finished scroll, not
        // on every frame.
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPosition = resultListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /**
     * Filled by the business hot handler on code "0" and cleared on "-100". onCompleted draws
     * chips only when it is non-null.
     */
    private List<BusinessHot.InfoBean> businessHotList = null;
    /**
     * Product counterpart of businessHotList. It holds the info object whose list supplies the hot
     * keywords.
     */
    private ProductHot.InfoBean productHotInfo = null;

    /**
     * 加载热门搜索关键字
     */
    private void loadHotSearches() {
        // Picks the hot service by the same prefixes onCreate uses, so only those two types ever
        // request hot keywords. Every other type leaves the hot area empty and hidden.
        if (searchType.startsWith("buissness_search")) {
            // Requests page 1 with maxHotCount items for the user's channel and App.channel. The
            // Subscriber receives the response in onNext and then builds chips in onCompleted.
            ApiClient.subscribe2(ApiClient.isalesApi().getBusinessHot(1, maxHotCount, App.currentUser.getChannel(), App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "计划书热门搜索completed");
                    // Chips are drawn only when onNext stored a list. A "-100" reply sets the list
                    // to null and draws nothing, and any other code leaves the field as it was,
                    // which is null on first use.
                    if (businessHotList!=null){
                        int size = businessHotList.size();
                        // The array is sized to the response. A null entry leaves its slot null,
                        // and that slot is skipped below.
                        hotKeywords = new String[size];
                        for (int i = 0; i < size; i++) {
                            BusinessHot.InfoBean infoBean = businessHotList.get(i);
                            if (infoBean!=null){
                                String content =infoBean.getContent();
                                hotKeywords[i] = content;
                            }
                        }
                        for (String item : hotKeywords) {
                            if (item == null) {
                                continue;
                            }
                            // Hot chips reuse the history chip builder, so tapping one fills the
                            // box, runs doSearch and adds the keyword to this type's history.
                            View itemView = createHistoryItem(item);
                            hotFlowLayout.addView(itemView);
                        }
                        hotFlowLayout.keepFirstLines(2);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged. The hot area stays visible but has no chips.
                    DebugLog.log("zcc", "计划书热门搜索error:" + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleBusinessHot((BusinessHot) o);
                }

                public void handleBusinessHot(BusinessHot data) {
                    DebugLog.log("zcc", "计划书热门搜索:" + data.toString());
                    // Only "0" and "-100" are handled. Other codes change nothing, so onCompleted
                    // sees whatever value the field held before.
                    switch (data.getRspCode()) {
                        case "0":
                            businessHotList = data.getInfo();
                            break;
                        case "-100":
                            businessHotList = null;
                            // Shows the server's rspDesc in the shared dialog, and its confirm
                            // view only dismisses it.
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                    }
                }
            });
        } else if (searchType.startsWith("product_doc_search")) {
            // Same flow as the business branch, but through sspApi, and the keywords sit one level
            // deeper, in the info object's list.
            ApiClient.subscribe2(ApiClient.sspApi().getProductHot(1, maxHotCount, App.currentUser.getChannel(), App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "产品资料库热门搜索completed");
                    if (productHotInfo!=null){
                        // The list is used without a null check, so a successful reply is expected
                        // to carry one, even if it is empty.
                        List<ProductHot.InfoBean.ListBean> infoBeen = productHotInfo.getList();
                        int size = infoBeen.size();
                        hotKeywords = new String[size];
                        for (int i = 0; i < size; i++) {
                            ProductHot.InfoBean.ListBean infoBean = infoBeen.get(i);
                            if (infoBean!=null){
                                String content =infoBean.getContent();
                                hotKeywords[i] = content;
                            }
                        }
                        for (String item : hotKeywords) {
                            if (item == null) {
                                continue;
                            }
                            View itemView = createHistoryItem(item);
                            hotFlowLayout.addView(itemView);
                        }
                        hotFlowLayout.keepFirstLines(2);

                    }

                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "产品资料库热门搜索error:" + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleProductHot((ProductHot) o);
                }

                public void handleProductHot(ProductHot data) {
                    DebugLog.log("zcc", "产品资料库热门搜索:" + data.toString());
                    switch (data.getRspCode()) {
                        case "0":
                            productHotInfo = data.getInfo();
                            break;
                        case "-100":
                            productHotInfo = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                    }

                }
            });
        }

    }


    /**
     * Looks up every view the activity uses and sends all button clicks to clickListener. Enter in
     * the search box gets its own key listener with the same logic as the search button.
     */
    private void initViews() {
        // Touching the root hides the soft keyboard through clickListener.
        findViewById(R.id.root).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);

        searchEditText = (EditText) findViewById(R.id.et_search_search);
        findViewById(R.id.btn_search_search).setOnClickListener(clickListener);

        historyLayout = findViewById(R.id.ll_history_search);
        dividerView = findViewById(R.id.divide_search);
        hotLayout = findViewById(R.id.ll_hot_search);
        findViewById(R.id.iv_search_delete).setOnClickListener(clickListener);

        emptyHistoryView = findViewById(R.id.tv_search_null);
        historyFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_history);
        hotFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_hot);
        resultListView = (XListView) findViewById(R.id.search_xlistview);
        nullResultLayout = findViewById(R.id.layout_null);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Any ENTER event reaches this block, down or up. The 500 ms gap below folds a
                // pair arriving close together into a single search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    long currentTime = System.currentTimeMillis();
                    // Shares lastSearchTime with the search button, so a press of either within
                    // 500 ms of the last accepted search is ignored; for example, a press at 1200
                    // ms after one at 1000 ms does nothing.
                    if (currentTime - lastSearchTime > 500) {
                        lastSearchTime = currentTime;
                        keyword = searchEditText.getText().toString().trim();
                        try {
                            // If the filter throws, the keyword becomes empty, and the user gets
                            // the "enter something" toast instead of a search.
                            keyword = StringUtil.StringFilter(keyword);
                        } catch (Exception e) {
                            keyword = "";
                        }
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showShort("请输入搜索内容");
                        } else {
                            doSearch(keyword);

                        }
                    }
                }
                // Returning false does not consume the key, so the EditText still handles Enter in
                // its normal way.
                return false;
            }
        });
    }

    /**
     * Time in milliseconds of the last accepted search, from either the Enter key or the button.
     * Zero lets the first search through.
     */
    private long lastSearchTime = 0;

    /**
     * Runs one new search: logs an event, shows progress, resets to page 1, sends the request,
     * then saves the keyword to this type's history and redraws the chips. The request finishes
     * later through its Subscriber.
     */
    private void doSearch(final String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("prospectusType", searchType);
        map.put("keyWord", keyword);
        // The tracked event carries the search type and keyword for every type, the message and
        // knowledge searches included.
        EventTracker.onEvent(SearchActivity.this, ClickLabels.EVENT_PLAN_BOOK, "计划书搜索_2_2", map);
        showProgressDialog();
        // Reset before requestSearch, because the business and knowledge handlers replace their
        // list only when pageNum is 1 and append otherwise.
        pageNum = 1;
        requestSearch(searchType, keyword);
        // The check is a substring test on the whole joined history string, so a keyword that
        // appears inside any stored entry is not added; for example, "ab" is not added while "abc"
        // is stored.
        if (!TextUtils.isEmpty(keyword) && !historyText.contains(keyword)) {
            String historyNew;
            SharedPreferences.Editor editor = historyPrefs.edit();
            // The new keyword goes first, so the stored order is newest to oldest. With history
            // "b&a" and keyword "c", temp is "c&b&a".
            String temp = keyword + "&" + historyText;
            // When the history is full, the oldest entry is cut. With nine entries "k1&...&k9" and
            // new keyword "k0", temp is "k0&k1&...&k9", the cut falls at "&k9", and "k0&k1&...&k8"
            // is stored, still nine entries.
            if (historyCount == maxHistoryCount) {
                // 去掉最早的一条记录
                int cut = temp.lastIndexOf("&" + lastHistoryItem);
                // lastIndexOf finds the oldest entry even if the same text occurs earlier. If it
                // is not found, temp is kept whole.
                historyNew = cut >= 0 ? temp.substring(0, cut) : temp;
            } else {
                historyNew = temp;
            }
            // Stored under the current search type, so each type keeps its own history in the same
            // preferences file.
            editor.putString(searchType, historyNew);
            editor.apply();
        }
        // Runs on every search, even when nothing was stored, so historyText, historyCount and
        // lastHistoryItem always match the saved string.
        loadHistory();
    }

    /**
     * Switches the screen from history and hot chips to the result list and sets whether more
     * pages may load. Each request's onCompleted calls it after it has set currentList and
     * resultAdapter.
     */
    private void showResultList() {
        // The refresh and load-more listener is attached only here, so pull gestures do nothing
        // until a first non-empty result has been shown.
        resultListView.setXListViewListener(listViewListener);
        historyLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        nullResultLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        resultListView.setAdapter(resultAdapter);
        // Restores the row saved by the scroll listener after setAdapter, so a load-more that
        // appends rows keeps the user's place.
        resultListView.setSelection(scrollPosition);
        // Ends both pull states whichever gesture started this request, so a spinner from the last
        // refresh or load-more does not stay on screen.
        resultListView.stopRefresh();
        resultListView.stopLoadMore();
        // Fewer than 10 rows means even the first page was not full, so loading stops. For
        // example, 7 results show the "no more" footer right away.
        if (currentList.size() < 10) { //当前pageSize为10
            resultListView.setFooterText("没有更多了");
            resultListView.setPullLoadEnable(false);
            resultListView.showFooter();
        } else if (pageNum == totalPages) {
            resultListView.setFooterText("没有更多了");
            resultListView.setPullLoadEnable(false);
            resultListView.showFooter();
        }

        //点击条目时通过SearchInterface的onItemClick()把对应模块的ItemBean交给调用方处理
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchListener != null) {
                    // Subtracts one so the first data row, reported at position 1, maps to index 0
                    // of currentList.
                    searchListener.onItemClick(currentList.get(position - 1));
                }
            }
        });
    }

    /**
     * 当搜索结果为空时展示
     */
    private void showEmptyView() {
        // Hides history, hot keywords and the result list together, so only the no-result layout
        // stays visible until the next successful search.
        historyLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        nullResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh starts over at page 1 with the same keyword. Load-more asks for the next
     * page while pages remain. Both reuse requestSearch with the stored searchType and keyword.
     */
    private XListView.XListViewListener listViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh allows load-more again because showResultList may have turned it off after
            // the last page.
            resultListView.setPullLoadEnable(true);//下拉刷新后，置为可上拉加载

            // Clears these result lists before page 1 is requested again, so a refreshed response
            // replaces the lists instead of being appended to them.
            birthRemindList = null;
            contractRemindList = null;
            renewalRemindList = null;
            businessList = null;
            knowledgeList = null;
            pageNum = 1;
            requestSearch(searchType, keyword);
        }

        @Override
        public void onLoadMore() {
            // With totalPages 3, requests stop after pageNum reaches 3. The spinner is then
            // stopped by nothing in this method.
            if (pageNum < totalPages) {
                pageNum++;
                requestSearch(searchType, keyword);

            }
        }
    };


    /**
     * 接口查询
     */
    private void requestSearch(String searchType, String keyword) {
        // The business search is sent only while App.currentUser is set. Its request is a JSON
        // object with source, agent info, paging and the title keyword, encoded before sending.
        if (searchType.startsWith("buissness_search")) {
            if (App.currentUser != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("fromId", "isales_a"); // 来源
                    String channel;
                    // Empty user fields are written as the literal text "null", so agentInfo
                    // always has eight underscore-separated parts.
                    if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                        channel = "null";
                    } else {
                        channel = App.currentUser.getChannel();
                    }
                    String branchType;
                    if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                        branchType = "null";
                    } else {
                        branchType = App.currentUser.getBranchType();
                    }
                    String orgCode;
                    if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                        orgCode = "null";
                    } else {
                        orgCode = App.currentUser.getOrgCode();
                    }

                    // The stored flag picks the third part, "1" or "0", and picks whether the last
                    // part is the receipt number or the staff number.
                    if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                        json.put("agentInfo",
                                channel + "_"
                                        + branchType + "_"
                                        + "1" + "_"
                                        + orgCode + "_"
                                        + "null" + "_"
                                        + "null" + "_"
                                        + "null" + "_"
                                        + App.currentUser.getReceiptno()
                        );
                    } else {
                        json.put("agentInfo",
                                channel + "_"
                                        + branchType + "_"
                                        + "0" + "_"
                                        + orgCode + "_"
                                        + "null" + "_"
                                        + "null" + "_"
                                        + "null" + "_"
                                        + App.currentUser.getStaffNumber()
                        );
                    }

                    // The page size of 10 must stay in step with the under-10 check in
                    // showResultList and with the division by 10.0 in the handler.
                    json.put("pageNum", pageNum); // 第几页结果
                    json.put("pageSize", 10); // 每页结果数

                    // 搜索字段
                    json.put("title", keyword);

                } catch (JSONException e) {
                    // On a JSON error the stack trace is printed, and the request still goes out
                    // with the fields put so far.
                    e.printStackTrace();
                }

                // base64转码
                String s = Base64PlanBook.safeUrlBase64Encode(json.toString().getBytes());
                // The JSON text, as bytes in the platform's default charset, is URL-safe base64
                // encoded and sent as the single argument of searchPlanBook.
                DebugLog.log("string", s);
                ApiClient.subscribe2(ApiClient.customApi("https://planbook.example/").searchPlanBook(s), new Subscriber() {
                    @Override
                    public void onCompleted() {
                        DebugLog.log("zcc", "计划书搜索completed");
                        dismissProgressDialog();
                        // The handler sets businessList to null for any error code, so a failed
                        // reply ends here in the empty view rather than the list.
                        if (businessList == null || businessList.size() == 0) {
                            showEmptyView();
                        } else {
                            currentList = businessList;
                            resultAdapter = new BusinessPlanAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                            showResultList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("zcc", "计划书搜索error:" + e.getMessage());
                        dismissProgressDialog();
                        // When earlier pages are still shown, a failure keeps them and steps
                        // pageNum back, so the next pull asks for the same page again; for
                        // example, a failed page 3 returns pageNum to 2.
                        if (businessList == null) {
                            showEmptyView();
                        } else {
                            resultListView.stopLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePlanBookList((MainPlanBookList) o);
                    }

                    public void handlePlanBookList(MainPlanBookList data) {

                        DebugLog.log("zcc", "计划书搜索:" + data.toString());
                        dismissProgressDialog();
                        switch (data.getCode()) {
                            case 0:
                                // Size is the total number of matches; dividing by 10.0 keeps the
                                // fraction, so 21 matches give 3 pages instead of 2.
                                totalPages = Math.ceil(data.getData().getSize() / 10.0);
                                // Page 1 replaces the list. Later pages append to the list kept
                                // from earlier pages.
                                if (pageNum == 1) {
                                    businessList = data.getData().getInfo();
                                } else {
                                    businessList.addAll(data.getData().getInfo());
                                }
                                break;
                            default:
                                // Any code other than 0 drops the results and shows the server
                                // message, so onCompleted falls through to the empty view.
                                businessList = null;
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                tvMsg.setText(data.getMessage());
                                View btn = dialog.findViewById(R.id.tv_warn_true);
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                break;
                        }

                    }
                });
            }
        } else if (searchType.equals("birth_message_search")) {
            // Birth, contract and renewal searches log a message-search event with their type
            // label and keyword before the request is sent.
            Map<String, Object> map = new HashMap<>();
            map.put("searchType", "贵宾提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivity.this, ClickLabels.EVENT_MSG, ClickLabels.LABEL_MSG_SEARCH, map);
            // Message searches send no page number. Each passes the keyword, its own fixed type
            // code, the user id and the channel.
            ApiClient.subscribe2(ApiClient.isalesApi().searchBirthRemind(keyword, "1", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "生日消息搜索completed");
                    dismissProgressDialog();
                    // Birth results, like every message result, replace the shown list in full,
                    // since these handlers never append.
                    if (birthRemindList == null || birthRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = birthRemindList;
                        resultAdapter = new BirthRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "生日消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    // Any transport error clears this list and shows the empty view, so an earlier
                    // result is not left on screen.
                    birthRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleBirthRemind((BirthRemind) o);
                }

                public void handleBirthRemind(BirthRemind data) {
                    DebugLog.log("zcc", "生日消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            // The page count is applied only when the server sends one; otherwise
                            // totalPages keeps its last value.
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            // Replaces the list in full on each reply, whatever page is current.
                            birthRemindList = data.getInfo();
                            break;
                        default:
                            birthRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (searchType.equals("contract_message_search")) {
            Map<String, Object> map = new HashMap<>();
            map.put("searchType", "新契约提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivity.this, ClickLabels.EVENT_MSG, ClickLabels.LABEL_MSG_SEARCH, map);
            ApiClient.subscribe2(ApiClient.isalesApi().searchContractRemind(keyword, "2", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "新契约消息搜索completed");
                    dismissProgressDialog();
                    if (contractRemindList == null || contractRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = contractRemindList;
                        resultAdapter = new ContractRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "新契约消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    contractRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleContractRemind((ContractRemind) o);
                }

                public void handleContractRemind(ContractRemind data) {
                    DebugLog.log("zcc", "新契约消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            // Contract results replace the shown list in full, like the other
                            // message searches.
                            contractRemindList = data.getInfo();
                            break;
                        default:
                            contractRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (searchType.equals("renewal_message_search")) {
            Map<String, Object> map = new HashMap<>();
            map.put("searchType", "续期提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivity.this, ClickLabels.EVENT_MSG, ClickLabels.LABEL_MSG_SEARCH, map);
            ApiClient.subscribe2(ApiClient.isalesApi().searchRenewalRemind(keyword, "3", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "续期消息搜索completed");
                    dismissProgressDialog();
                    if (renewalRemindList == null || renewalRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = renewalRemindList;
                        resultAdapter = new BirthRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "续期消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    renewalRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleRenewalRemind((RenewalRemind) o);
                }

                public void handleRenewalRemind(RenewalRemind data) {
                    DebugLog.log("zcc", "续期消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            renewalRemindList = data.getInfo();
                            break;
                        default:
                            renewalRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (searchType.equals("chengbao_msg_search")) {
            ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "9", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "承保提醒消息搜索completed");
                    dismissProgressDialog();
                    if (visitRemindList == null || visitRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = visitRemindList;
                        resultAdapter = new VisitRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "承保消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    visitRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleVisitRemind((VisitRemind) o);
                }

                public void handleVisitRemind(VisitRemind data) {
                    DebugLog.log("zcc", "承保消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            visitRemindList = data.getInfo();
                            break;
                        default:
                            visitRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });

        } else if (searchType.startsWith("knowledge_library_search")) {

            // The filters are read from the launching intent on every request, so refreshes and
            // later pages keep the same filters.
            moduleId = getIntent().getStringExtra("moduleId");
            scdClassId = getIntent().getStringExtra("scdClassId");
            trdClassId = getIntent().getStringExtra("trdClassId");

            KnowledgeListInfo reqInfo = new KnowledgeListInfo();
            reqInfo.setModuleId(moduleId);
            reqInfo.setScdClassId(scdClassId);
            reqInfo.setTrdClassId(trdClassId);
            reqInfo.setKeyWord(keyword);
            // The page is sent as text, and the fixed length of "10" matches the page-size check
            // in showResultList.
            reqInfo.setPage(pageNum + "");
            reqInfo.setLength("10");
            // The request bean is serialized with Gson and sent as a JSON request body with a
            // UTF-8 content type.
            Gson gson = new Gson();
            String json = gson.toJson(reqInfo);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, json);
            ApiClient.subscribe2(ApiClient.sspApi().searchKnowledgeList(body, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    DebugLog.log("jyf", "知识库搜索completed");
                    if (knowledgeList == null || knowledgeList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = knowledgeList;
                        resultAdapter = new KnowledgeListAdapter(SearchActivity.this, moduleId, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    DebugLog.log("jyf", "知识库搜索error：" + e.getMessage());
                    knowledgeList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleKnowledgeList((KnowledgeListBean) o);
                }

                public void handleKnowledgeList(KnowledgeListBean bean) {
                    DebugLog.log("jyf", "知识库搜索结果：" + bean.toString());
                    switch (bean.getRspCode()) {
                        case "0":
                            KnowledgeListBean.InfoBean info = bean.getInfo();
                            // Page 1 replaces knowledgeList, and later pages append to it; the url
                            // is overwritten by each reply.
                            knowledgeUrl = info.getUrl();
                            if (pageNum == 1) {
                                knowledgeList = info.getList();
                            } else {
                                knowledgeList.addAll(info.getList());
                            }
                            // totalPages is taken straight from the total field parsed as an
                            // integer, with no division by page size.
                            totalPages = Integer.parseInt(info.getTotal());
                            break;
                        default:
                            knowledgeList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(bean.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                    }

                }
            });
            // The knowledge event is logged after the request is subscribed, once for each
            // request, including refreshes and load-more.
            Map<String, Object> obj = new HashMap<>();
            obj.put("keyWord", keyword);
            EventTracker.onEvent(this, ClickLabels.EVENT_KNOWLEDGE, ClickLabels.LABEL_KNOWLEDGE_SEARCH, obj);
        } else if (searchType.equals("visit_msg_search")) {
            ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "7", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "回访消息搜索completed");
                    dismissProgressDialog();
                    if (visitRemindList == null || visitRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = visitRemindList;
                        resultAdapter = new VisitRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "回访消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    visitRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleVisitRemind((VisitRemind) o);
                }

                public void handleVisitRemind(VisitRemind data) {
                    DebugLog.log("zcc", "回访消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            visitRemindList = data.getInfo();
                            break;
                        default:
                            visitRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (searchType.equals("lipei_msg_search")) {
            ApiClient.subscribe2(ApiClient.isalesApi().searchLipeiRemind(keyword, "11", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "理赔消息搜索completed");
                    dismissProgressDialog();
                    if (lipeiRemindList == null || lipeiRemindList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = lipeiRemindList;
                        resultAdapter = new LipeiRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "理赔消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    lipeiRemindList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleLipeiRemind((LipeiRemind) o);
                }

                public void handleLipeiRemind(LipeiRemind data) {
                    DebugLog.log("zcc", "理赔消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            lipeiRemindList = data.getInfo();
                            break;
                        default:
                            lipeiRemindList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (searchType.equals("hyper_msg_search")) {
            ApiClient.subscribe2(ApiClient.isalesApi().searchHyperBody(keyword, "12", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("zcc", "回访消息搜索completed");
                    dismissProgressDialog();
                    if (hyperBodyList == null || hyperBodyList.size() == 0) {
                        showEmptyView();
                    } else {
                        currentList = hyperBodyList;
                        resultAdapter = new HyperBodyRemindAdapter(SearchActivity.this, currentList, SearchActivity.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("zcc", "超体消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    hyperBodyList = null;
                    showEmptyView();
                }

                @Override
                public void onNext(Object o) {
                    handleHyperBody((HyperBodyBean) o);
                }

                public void handleHyperBody(HyperBodyBean data) {
                    DebugLog.log("zcc", "超体消息搜索:" + data.toString());
                    dismissProgressDialog();
                    switch (data.getRspCode()) {
                        case "0":
                            String pages = data.getPageNums();
                            if (!TextUtils.isEmpty(pages)) {
                                totalPages = Integer.parseInt(pages);
                            }
                            hyperBodyList = data.getInfo();
                            break;
                        default:
                            hyperBodyList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tvMsg.setText(data.getRspDesc());
                            View btn = dialog.findViewById(R.id.tv_warn_true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }

                }
            });
        } else {
            // no search service for this type: the progress goes and no result shows
            dismissProgressDialog();
            showEmptyView();
        }
    }

    /**
     * 加载搜索历史记录
     */
    private void loadHistory() {
        // Reads the string stored under the current search type. Empty or missing shows the
        // placeholder and hides the chip layout.
        historyText = historyPrefs.getString(searchType, "");
        if (TextUtils.isEmpty(historyText)) {
            emptyHistoryView.setVisibility(View.VISIBLE);
            historyFlowLayout.setVisibility(View.GONE);
        } else {
            // Removes old chips before adding new ones, since doSearch calls this after every
            // search and chips would otherwise pile up.
            historyFlowLayout.removeAllViews();
            emptyHistoryView.setVisibility(View.GONE);
            historyFlowLayout.setVisibility(View.VISIBLE);
            // "c&b&a" splits into three entries, so historyCount becomes 3 and lastHistoryItem
            // becomes "a", the oldest.
            String[] history = historyText.split("&");
            historyCount = history.length;
            lastHistoryItem = history[historyCount - 1];
            for (String item : history) {
                View itemView = createHistoryItem(item);
                historyFlowLayout.addView(itemView);
            }
            // History keeps its first three lines of chips, while hot keywords keep two.
            historyFlowLayout.keepFirstLines(3);
        }
    }

    /**
     * Builds one chip for both history and hot keywords. The text is also kept as the tag, and the
     * click handler reads it back from the tag.
     */
    private View createHistoryItem(final String historyItemText) {
        View itemView = View.inflate(this, R.layout.item_flowlayout_search, null);
        TextView item = (TextView) itemView.findViewById(R.id.tv_item_flowlayout);
        item.setText(historyItemText);
        item.setTag(historyItemText);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickItemText = view.getTag().toString();
                // A chip tap skips the keyword filter and the 500 ms check that the button and
                // Enter key use, and searches the chip text as it is.
                searchEditText.setText(clickItemText);
                keyword = clickItemText;
                doSearch(clickItemText);
            }
        });
        return itemView;
    }

    /**
     * One listener for back, background, search button and clear-history clicks, told apart by
     * view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.root:
                    // Hiding the keyboard through the root view's window token closes it for the
                    // whole window, whatever field had focus.
                    InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘 0为附加选项
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                case R.id.btn_search_search:
                    // Page reset and re-enabled loading happen before the 500 ms check, so even an
                    // ignored press changes them.
                    pageNum = 1;
                    resultListView.setPullLoadEnable(true);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastSearchTime > 500) {
                        lastSearchTime = currentTime;
                        keyword = searchEditText.getText().toString().trim();
                        try {
                            keyword = StringUtil.StringFilter(keyword);
                        } catch (Exception e) {
                            keyword = "";
                        }
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showShort("请输入搜索内容");
                        } else {
                            doSearch(keyword);

                        }
                    }


                    break;
                case R.id.iv_search_delete:
                    // The confirm dialog appears only when history exists. A new dialog is built
                    // for each press, not the shared one.
                    if (!TextUtils.isEmpty(historyText)) {
                        final ProportionalDialog exitDialog = new ProportionalDialog(SearchActivity.this);
                        exitDialog.showCentered(R.layout.dialog_exit);
                        ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("是否清除历史记录");
                        TextView cancel = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
                        cancel.setText("否");
                        TextView confirm = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
                        confirm.setText("是");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitDialog.cancel();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitDialog.cancel();
                                // Writes an empty string for this search type only; the histories
                                // of other types stay in the file.
                                SharedPreferences.Editor editor = historyPrefs.edit();
                                editor.putString(searchType, "");
                                editor.apply();
                                historyText = "";
                                // The old chips are hidden, not removed; the next loadHistory
                                // removes them before drawing new ones.
                                emptyHistoryView.setVisibility(View.VISIBLE);
                                historyFlowLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * 启动搜索页面
     *
     * @param context         上下文
     * @param searchType      搜索文件标识，用来确定跳转模块
     * @param searchInterface 条目点击回调
     */
    public static void start(Context context, String searchType, SearchInterface searchInterface) {
        // The type and callback are stored in static fields rather than in the intent, so they
        // must be set here before startActivity for onCreate to read them.
        SearchActivity.searchType = searchType;
        SearchActivity.searchListener = searchInterface;
        Intent intent = new Intent(context, SearchActivity.class);
        // NEW_TASK lets any Context start the activity, including one that is not an Activity, and
        // EXCLUDE_FROM_RECENTS keeps its task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 启动搜索页面，带知识库搜索需要的参数（moduleId  scdClassId  trdClassId）
     *
     * @param context         上下文
     * @param searchType      搜索文件标识，用来确定跳转模块
     * @param searchInterface 条目点击回调
     */
    public static void start(Context context, String searchType, SearchInterface searchInterface, String moduleId, String scdClassId, String trdClassId) {
        // Same as the three-argument start, and also puts the three knowledge filters in the
        // intent, where requestSearch reads them for knowledge-library searches.
        SearchActivity.searchType = searchType;
        SearchActivity.searchListener = searchInterface;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("scdClassId", scdClassId);
        intent.putExtra("trdClassId", trdClassId);
        context.startActivity(intent);
    }
}
