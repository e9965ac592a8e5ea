/*
 * Runs one search screen whose behaviour depends on a search type string: stored search history,
 * hot words, tag labels and a paged XListView of results. The static start() sets that type and an
 * item-click callback before launch, and onCreate then builds the views, loads history and labels,
 * and picks which panels and pull modes are shown. Queries from the Enter key, the search button,
 * history or hot-word chips and label chips all pass through search(), which logs an event,
 * updates history and calls fetchResults(). fetchResults() picks one remote service by type; its
 * Subscriber fills a type-specific list, and onCompleted switches the screen to the result list or
 * to the empty layout. The refresh listener, fetchResults() and showResultList() share the paging
 * state pageNum and totalPages.
 */
package com.symerio.app.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.LinearLayout;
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
import com.symerio.app.main.commom.bean.LabelListBean;
import com.symerio.app.main.commom.bean.MainPlanBookList;
import com.symerio.app.main.commom.bean.ProductHot;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeCompactAdapter;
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
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.SearchInterface;
import com.symerio.app.main.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity for every search type. searchType and searchCallback are static, so the most recent
 * start() call sets them for whichever instance is running.
 */
public class SearchActivityfx extends BaseActivity {
    private View historyLayout;
    private View hotLayout;
    private EditText searchInput;
    private View emptyHistoryView;
    private FlowLayout historyFlow;
    private FlowLayout hotFlow;
    /**
     * Chosen by start() before the activity is created. Some branches test it with startsWith and
     * others with equals. It is also the SharedPreferences key for history, so each search type
     * keeps its own history list.
     */
    private static String searchType = "buissness_search";
    private View divider;
    private SharedPreferences prefs;
    /**
     * Number of entries in the stored history string, recomputed by loadHistory(). search()
     * compares it with maxHistory to decide whether the oldest entry must be dropped.
     */
    private int historyCount;
    /**
     * Last (oldest) entry of the stored history, set by loadHistory(). search() uses it to find
     * where to cut the string when history is full.
     */
    private String lastHistory;
    /**
     * Used as the SharedPreferences file name, not as a key. The key inside the file is
     * searchType.
     */
    private final String historyKey = "search_history";
    /**
     * History cap. When 9 entries are stored, adding a new keyword at the front drops the entry at
     * the end, so the count stays at 9.
     */
    private final int maxHistory = 9;
    private final int hotCount = 6;
    /**
     * Filled from the hot-word response in onCompleted. Slots whose bean is null stay null and are
     * skipped when chips are built.
     */
    private String[] hotWords = null;
    private XListView resultList;
    /**
     * Result lists, one per search type. Null means no data yet, a reset by refresh, or a failed
     * or non-zero response; any of these makes onCompleted show the empty layout.
     */
    private List<BaseBusiness> businessList = null;
    private List<BaseProduct> productList = null;
    private List<BirthRemind.InfoBean> birthList = null;
    private List<LipeiRemind.InfoBean> lipeiList = null;
    private List<ContractRemind.InfoBean> contractList = null;
    private List<RenewalRemind.InfoBean> renewalList = null;
    private List<VisitRemind.InfoBean> visitList = null;
    private List<HyperBodyBean.InfoBean> hyperList = null;
    private List<KnowledgeListBean.InfoBean.ListBean> knowledgeList = null;
    /**
     * Raw list that points at whichever type-specific list is on screen. It is the same object, so
     * items appended to businessList or knowledgeList appear here too.
     */
    private List dataList;
    /**
     * Replaced with a new adapter instance after every successful response, including load-more
     * pages.
     */
    private BaseAdapter resultAdapter = null;
    private LinearLayout labelLayout;
    private FlowLayout labelFlow;
    private View emptyLabelView;
    private View emptyLayout;
    private ProportionalDialog dialog;
    /**
     * 1-based page requested next. search(), the search button and onRefresh set it back to 1;
     * onLoadMore raises it.
     */
    private int pageNum = 1;
    /**
     * A double because the business branch computes it with Math.ceil. The other branches assign
     * parsed integers. showResultList compares pageNum with it to stop load-more.
     */
    private double totalPages = 1;
    /**
     * Optional receiver of the clicked result item. It is static so start() can set it before the
     * activity instance exists.
     */
    private static SearchInterface searchCallback;
    private TXXCommonSPUtils spUtils;
    private TextView moreLabelButton;
    /**
     * Current query text. It is passed to each result adapter and reused by refresh and load-more.
     */
    private String keyword = "";
    /**
     * Id of the label chip last tapped. Only the knowledge-library request sends it.
     */
    private String labelId = "";
    private String moduleId;
    private String scdClassId;
    private String trdClassId;
    private String knowledgeUrl = "";
    /**
     * Time of the last keyboard or button search. Together with a 500 ms gap it stops one action
     * from firing two searches.
     */
    private long lastSearchTime = 0;
    /**
     * First visible row, recorded when scrolling stops. showResultList restores it after each new
     * adapter is set, so load-more does not jump back to the top.
     */
    private int listPosition;
    /**
     * Raw stored history: entries joined with "&", newest first. search() runs its duplicate test
     * on this string.
     */
    private String historyText;
    /**
     * Label panel mode. "0" uses the keepFirstLines(2) path and "1" adds every label without it.
     * The more-labels button switches between them.
     */
    private String labelMode = "0";


    /**
     * Pull handlers installed by showResultList. Refresh starts again from page 1; load-more asks
     * for the next page only while pages remain.
     */
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            //刷新数据
            resultList.setPullLoadEnable(true);
            // Clearing these lists and setting page 1 makes the next response replace the list
            // rather than append to it. The branches that append only do so when pageNum > 1.
            businessList = null;
            birthList = null;
            contractList = null;
            renewalList = null;
            knowledgeList = null;
            pageNum = 1;
            fetchResults(searchType, keyword);
        }

        @Override
        public void onLoadMore() {
            //上拉加载，获取更多数据
            if (pageNum < totalPages) {
                // Example: totalPages 3 and pageNum 2 makes pageNum 3 and requests page 3. At
                // pageNum 3 the test fails and nothing is sent. The business branch lowers pageNum
                // again if the request fails.
                pageNum++;
                fetchResults(searchType, keyword);
            }

        }

    };

    private List<BusinessHot.InfoBean> hotBusiness = null;
    private ProductHot.InfoBean hotProduct = null;
    private List<LabelListBean.InfoBean> labels = null;

    /**
     * Hides every panel, including history, hot words and labels, and shows only the empty layout.
     * It is used for no results, failed requests and unknown types.
     */
    private void showEmptyState() {
        historyLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        labelLayout.setVisibility(View.GONE);
    }

    /**
     * Called from each branch's onCompleted once dataList and resultAdapter are set. It rebinds
     * the listener and adapter, restores the saved scroll row and stops both pull indicators.
     */
    private void showResultList() {
        resultList.setXListViewListener(refreshListener);
        historyLayout.setVisibility(View.GONE);
        labelLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        resultList.setAdapter(resultAdapter);
        resultList.setSelection(listPosition);
        resultList.stopRefresh();
        resultList.stopLoadMore();
        // Load-more is turned off when a page has fewer than 10 rows (every request asks for 10)
        // or the last page is reached. Example: 23 business results give totalPages ceil(2.3) = 3,
        // so the footer appears once pageNum is 3.
        if (dataList.size() < 10 || pageNum == totalPages) {
            resultList.setFooterText("没有更多了");//加载完毕
            resultList.setPullLoadEnable(false);
            resultList.showNoMore();
        }
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one before indexing dataList. With no callback
                // passed to start(), clicks do nothing.
                if(searchCallback!=null){
                    searchCallback.onItemClick(dataList.get(position - 1));
                }
            }
        });

    }

    /**
     * Order matters: views must exist before the dialog, prefs and history use them, and prefs
     * must be opened before loadHistory() reads it. Labels and hot words arrive later,
     * asynchronously.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fx);
        initViews();
        dialog = new ProportionalDialog(this);
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        // One private preferences file holds the history of all search types, each under its own
        // searchType key.
        prefs = getSharedPreferences(historyKey, MODE_PRIVATE);
        loadHistory();
        loadLabels();

        // Business and product types show the hot-word panel and allow refresh and load-more.
        // Knowledge and compliance types hide hot words but keep paging. Any other type, such as
        // the message searches, gets refresh only and a hidden header.
        if (searchType.startsWith("buissness_search") || searchType.startsWith("product_doc_search")) {
            hotLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            loadHotWords();
            resultList.setPullRefreshEnable(true);
            resultList.setPullLoadEnable(true);
        }else if(searchType.equals("knowledge_library_search")){
            hotLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            resultList.setPullRefreshEnable(true);
            resultList.setPullLoadEnable(true);
        }else if(searchType.equals("compliance_class_room")){
            hotLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            resultList.setPullRefreshEnable(true);
            resultList.setPullLoadEnable(true);
        }else {
            hotLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            resultList.setPullRefreshEnable(true);
            resultList.setPullLoadEnable(false);
            resultList.hideHeader();
        }



        // Only the idle state is used: the first visible row is saved so showResultList can return
        // to it after a new adapter is set.
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        listPosition = resultList.getFirstVisiblePosition();
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    /**
     * Requests page 1 with 6 hot words from the service that matches the type prefix. onNext
     * stores the response, and onCompleted turns it into chips in hotFlow. Types that match
     * neither prefix request nothing.
     */
    private void loadHotWords() {
        if (searchType.startsWith("buissness_search")) {

            ApiClient.subscribe2(ApiClient.isalesApi().getBusinessHot(1, 6, App.currentUser.getChannel(), App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "计划书热门搜索completed");
                    // Stays null after a "-100" reply, and is also null if no success reply ever
                    // arrived, so no chips are added. onError only logs, leaving the panel empty.
                    if (hotBusiness != null) {
                        int length = hotBusiness.size();
                        // The array has one slot per bean. A null bean leaves a null slot, which
                        // the loop below skips instead of making an empty chip.
                        hotWords = new String[length];
                        for (int i = 0; i < length; i++) {
                            BusinessHot.InfoBean infoBean = hotBusiness.get(i);
                            if (infoBean != null) {
                                String hotWord = infoBean.getContent();
                                hotWords[i] = hotWord;
                            }
                        }

                        // 填充热门搜索词
                        for (String hword : hotWords) {
                            if (hword == null) {
                                continue;
                            }
                            View wordView = createHotWordView(hword);
                            hotFlow.addView(wordView);
                        }
                        // Called once after all hot chips are added, with 2. History uses 3 and
                        // labels use 2.
                        hotFlow.keepFirstLines(2);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "计划书热门搜索error:" + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleHot((BusinessHot) o);
                }

                public void handleHot(BusinessHot hot) {

                    DebugLog.log("kpw", "计划书热门搜索:" + hot.toString());
                    // "0" stores the list. "-100" clears it and shows the verify dialog with the
                    // server's description. Any other code leaves hotBusiness as it was.
                    String code = hot.getRspCode();
                    switch (code) {
                        case "0":
                            hotBusiness = hot.getInfo();
                            break;
                        case "-100":
                            hotBusiness = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(hot.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        default:
                            break;
                    }

                }
            });
        } else if (searchType.startsWith("product_doc_search")) {
            // Same flow as the business branch, except the words sit in the list inside a single
            // InfoBean, and the request goes to the other service.
            ApiClient.subscribe2(ApiClient.sspApi().getProductHot(1, 6, App.currentUser.getChannel(), App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "产品资料库热门搜索completed");
                    if (hotProduct != null) {
                        List<ProductHot.InfoBean.ListBean> list = hotProduct.getList();
                        int length = list.size();
                        hotWords = new String[length];
                        for (int i = 0; i < length; i++) {
                            ProductHot.InfoBean.ListBean infoBean = list.get(i);
                            if (infoBean != null) {
                                String hotWord = infoBean.getContent();
                                hotWords[i] = hotWord;
                            }
                        }

                        // 填充热门搜索词
                        for (String hword : hotWords) {
                            if (hword == null) {
                                continue;
                            }
                            View wordView = createHotWordView(hword);
                            hotFlow.addView(wordView);
                        }
                        hotFlow.keepFirstLines(2);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "产品资料库热门搜索error:" + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleHot((ProductHot) o);
                }

                // Same code handling as the business handler: "0" keeps the info, "-100" clears it
                // and shows the verify dialog, other codes change nothing.
                public void handleHot(ProductHot hot) {
                    DebugLog.log("kpw", "产品资料库热门搜索:" + hot.toString());
                    String code = hot.getRspCode();
                    switch (code) {
                        case "0":
                            hotProduct = hot.getInfo();
                            break;
                        case "-100":
                            hotProduct = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(hot.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    /**
     * Fetches the tag labels once per launch. onCompleted draws them in the current labelMode.
     * onError is empty, so a failure leaves the panel as it is and onCompleted does not run.
     */
    private void loadLabels() {
        ApiClient.subscribe2(ApiClient.sspApi().getLabelList(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("tlbSearch", (labels == null ? 0 : labels.size()) + "");
                showLabels(labelMode);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleLabels((LabelListBean) o);
            }

            public void handleLabels(LabelListBean labelListBean) {
                String code = labelListBean.getRspCode();
                switch (code) {
                    case "0":
                        // The new empty list is replaced at once by the response list; labels ends
                        // up referencing the list from the response.
                        labels = new ArrayList<>();
                        labels = labelListBean.getInfo();
                        break;
                    case "-100":
                        // "-100" shows the verify dialog but leaves labels unchanged, so
                        // onCompleted redraws whatever was loaded before, or shows the empty label
                        // view.
                        dialog.showCentered(R.layout.dialog_verify);
                        TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                        warnMsg.setText(labelListBean.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Redraws all label chips. Both modes build the same chips. Mode "0" calls keepFirstLines(2)
     * after each chip, while "1" never calls it. An empty or null label list shows the empty label
     * view instead.
     */
    private void showLabels(String labelMode) {

        if (labels != null && labels.size() > 0) {
            // Clearing first lets the more-labels toggle redraw without duplicating chips.
            labelFlow.removeAllViews();
            labelFlow.setVisibility(View.VISIBLE);
            emptyLabelView.setVisibility(View.GONE);
            for (int i = 0; i < labels.size(); i++) {
                if ("1".equals(labelMode)) {
                    DebugLog.log("tlbsearch", "更多");
                    View wordView = createLabelView(labels.get(i).getName(), labels.get(i).getColor(), true, labels.get(i).getId() + "");
                    labelFlow.addView(wordView);
                } else {
                    View wordView = createLabelView(labels.get(i).getName(), labels.get(i).getColor(), true, labels.get(i).getId() + "");
                    labelFlow.addView(wordView);
                    labelFlow.keepFirstLines(2);
                }
            }

        } else {
            labelFlow.setVisibility(View.GONE);
            emptyLabelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one chip. isLabel true gives white text on a fill of the label colour; false gives
     * coloured text on a white fill. Both use a 1 dp border in that colour. Every caller passes
     * true.
     */
    private View createLabelView(String text, String color, boolean isLabel, final String labelId) {
        View flItem = View.inflate(SearchActivityfx.this, R.layout.item_flowlayout_fx_laberl, null);
        TextView tvItem = (TextView) flItem.findViewById(R.id.tv_label);
        try {
            tvItem.setText(text);
            if (isLabel) {
                tvItem.setTextColor(Color.parseColor("#ffffff"));
                // mutate() gives this chip its own drawable state, so changing its colour does not
                // recolour other chips that share the same background drawable.
                GradientDrawable drawable = (GradientDrawable) tvItem.getBackground().mutate();
                // Color.parseColor throws for a missing or malformed colour. The catch below then
                // returns a chip that has text but no click listener, because the listener is set
                // after this point.
                drawable.setColor(Color.parseColor(color));
                drawable.setStroke(DensityUtil.dp2px(this, 1), Color.parseColor(color));
            } else {
                tvItem.setTextColor(Color.parseColor(color));
                GradientDrawable drawable = (GradientDrawable) tvItem.getBackground().mutate();
                drawable.setColor(Color.parseColor("#ffffff"));
                drawable.setStroke(DensityUtil.dp2px(this, 1), Color.parseColor(color));
            }
            // The chip text is captured in a final local so the click handler can build the hint
            // from it.
            final String text1 = tvItem.getText().toString();
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label tap puts the label name after a fixed prefix in the hint, hides the
                    // label panel, remembers the id and searches with an empty keyword. Because
                    // the keyword is empty, nothing is added to history.
                    searchInput.setHint("搜索"+text1);
                    labelLayout.setVisibility(View.GONE);
                    SearchActivityfx.this.labelId = labelId;
                    search("", labelId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flItem;
    }

    /**
     * Binds views and click handlers. The label panel starts visible. The hot-word panel and
     * divider are set later in onCreate, depending on the type.
     */
    private void initViews() {
        findViewById(R.id.root).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        searchInput = (EditText) findViewById(R.id.et_search_search);
        findViewById(R.id.btn_search_search).setOnClickListener(clickListener);
        historyLayout = findViewById(R.id.ll_history_search);
        divider = findViewById(R.id.divide_search);
        hotLayout = findViewById(R.id.ll_hot_search);
        findViewById(R.id.iv_search_delete).setOnClickListener(clickListener);
        emptyHistoryView = findViewById(R.id.tv_search_null);
        historyFlow = (FlowLayout) findViewById(R.id.flowlayout_history);
        hotFlow = (FlowLayout) findViewById(R.id.flowlayout_hot);
        resultList = (XListView) findViewById(R.id.search_xlistview);
        labelFlow = (FlowLayout) findViewById(R.id.flowlayout_laberl);
        labelLayout = (LinearLayout) findViewById(R.id.ll_label_search);
        labelLayout.setVisibility(View.VISIBLE);
        emptyLabelView = findViewById(R.id.tv_laberl_null);
        emptyLayout = findViewById(R.id.layout_null);
        moreLabelButton = (TextView) findViewById(R.id.iv_label_more);
        moreLabelButton.setOnClickListener(clickListener);
        // The key listener sees Enter on both key down and key up. The 500 ms check lets only the
        // first of the pair start a search.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastSearchTime > 500) {
                        lastSearchTime = currentTimeMillis;
                        keyword = searchInput.getText().toString().trim();
                        try {
                            // If the filter throws, the keyword becomes empty and the user gets
                            // the "enter search content" toast instead of a search.
                            keyword = StringUtil.StringFilter(keyword);
                        } catch (Exception e) {
                            keyword = "";
                        }
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showShort("请输入搜索内容");
                        } else {
                            search(keyword, "");
                        }
                    }

                }
                // Returning false lets the key event go on to its default handling.
                return false;
            }
        });


    }

    /**
     * Shared handler for back, root tap, search button, history delete and the more-labels toggle.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.root:
                    // Tapping the root view hides the soft keyboard.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                case R.id.btn_search_search:
                    // Page and load-more are reset before the 500 ms check, so they change even
                    // when a quick second tap is ignored.
                    pageNum = 1;
                    resultList.setPullLoadEnable(true);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastSearchTime > 500) {
                        lastSearchTime = currentTimeMillis;
                        keyword = searchInput.getText().toString().trim();
                        try {
                            keyword = StringUtil.StringFilter(keyword);
                        } catch (Exception e) {
                            keyword = "";
                        }
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showShort("请输入搜索内容");
                            break;
                        }
                        search(keyword, "");
                    }
                    break;
                case R.id.iv_search_delete:
                    // Nothing happens when there is no history. Otherwise a yes/no dialog is
                    // shown, and "yes" writes an empty string under the current type only, so
                    // history for other search types stays.
                    if (!TextUtils.isEmpty(historyText)) {
                        final ProportionalDialog warnDialog = new ProportionalDialog(SearchActivityfx.this);
                        warnDialog.showCentered(R.layout.dialog_exit);
                        TextView content = (TextView) warnDialog.findViewById(R.id.tv_content);
                        content.setText("是否清除历史记录");
                        TextView tvFalse = (TextView) warnDialog.findViewById(R.id.dialog_exit_false);
                        tvFalse.setText("否");
                        TextView tvTrue = (TextView) warnDialog.findViewById(R.id.dialog_exit_true);
                        tvTrue.setText("是");
                        tvFalse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.cancel();
                            }
                        });
                        tvTrue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.cancel();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(searchType, "");
                                editor.apply();
                                historyText = "";
                                historyCount = 0;
                                emptyHistoryView.setVisibility(View.VISIBLE);
                                historyFlow.setVisibility(View.GONE);
                            }
                        });

                    }
                    break;
                case R.id.iv_label_more:
                    // Switches between the two label modes and redraws with the new mode.
                    if("0".equals(labelMode)){
                        labelMode="1";
                        showLabels("1");
                    }else if("1".equals(labelMode)){
                        labelMode="0";
                        showLabels("0");
                    }
                    break;
            }
        }
    };


    /**
     *   搜索动作
     *  @param   keyword   关键字
     *  @param labelId 标签Id
     **/
    private void search(String keyword, String labelId) {
        // Logs the search event, shows progress, starts the request at page 1, then records the
        // keyword in history. The request is asynchronous, so the history chips are rebuilt before
        // any results arrive.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("prospectusType", searchType);
        map.put("keyWord", keyword);
        EventTracker.onEvent(SearchActivityfx.this, ClickLabels.SEARCH_EVENT, "计划书搜索_2_2", map);
        showProgressDialog();
        pageNum = 1;
        fetchResults(searchType, keyword);
        if (!TextUtils.isEmpty(keyword)) {
            // contains() tests the whole "&"-joined string, so a keyword found anywhere inside a
            // stored entry, e.g. "ab" already stored and "a" typed, is not added again.
            if (!historyText.contains(keyword)) {
                SharedPreferences.Editor editor = prefs.edit();
                String hist = keyword + "&" + historyText;
                // 历史记录已满时去掉最后一条
                if (historyCount == maxHistory) {
                    // Full-history example: "a&b&...&i" (9 entries, lastHistory "i") plus "j"
                    // gives "j&a&...&h&i". Cutting just after the "&" that starts "&i" leaves
                    // "j&a&...&h&", and the trailing "&" is dropped when split, so 9 entries
                    // remain.
                    hist = hist.substring(0, hist.lastIndexOf("&" + lastHistory) + 1);
                }
                editor.putString(searchType, hist);
                editor.apply();
            }
        }
        // apply() updates the in-memory preferences at once, so this reload already sees the new
        // history string.
        loadHistory();
    }

    /**
     * Sends one page request for the given type and keyword. Each branch's Subscriber handles the
     * reply: onNext stores results or shows the server's message, and onCompleted chooses the
     * result list or the empty layout.
     */
    private void fetchResults(String type, String keyword) {
        if (type.startsWith("buissness_search")) {
            // The business search only sends a request when a current user is set.
            if (App.currentUser != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fromId", "isales_a");
                    // Empty user fields become the literal text "null" in agentInfo. Example:
                    // channel "A", empty branch type, org "B", flag off and staff number "S" give
                    // "A_null_0_B_null_null_null_S".
                    String channel = TextUtils.isEmpty(App.currentUser.getChannel()) ? "null" : App.currentUser.getChannel();
                    String branchType = TextUtils.isEmpty(App.currentUser.getBranchType()) ? "null" : App.currentUser.getBranchType();
                    String orgCode = TextUtils.isEmpty(App.currentUser.getOrgCode()) ? "null" : App.currentUser.getOrgCode();
                    // The stored flag chooses the receipt number with a "1" marker; otherwise the
                    // staff number is used with a "0" marker.
                    if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                        jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + orgCode + "_null_null_null_" + App.currentUser.getReceiptno());
                    } else {
                        jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + orgCode + "_null_null_null_" + App.currentUser.getStaffNumber());
                    }
                    jsonObject.put("pageNum", pageNum);
                    jsonObject.put("pageSize", 10);
                    jsonObject.put("title", keyword);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = jsonObject.toString();
                // The JSON is turned into bytes with the platform default charset, encoded by the
                // URL-safe Base64 helper, and sent as a single request parameter.
                String base64Params = Base64PlanBook.safeUrlBase64Encode(params.getBytes());
                DebugLog.log("string", base64Params);
                ApiClient.subscribe2(ApiClient.customApi("https://planbook.example/").searchPlanBook(base64Params), new Subscriber() {
                    @Override
                    public void onCompleted() {
                        DebugLog.log("kpw", "计划书搜索completed");
                        dismissProgressDialog();
                        // A null or empty list after the response shows the empty layout;
                        // otherwise a new BusinessPlanAdapter is set over the whole accumulated
                        // list.
                        if (businessList == null || businessList.size() == 0) {
                            showEmptyState();
                        } else {
                            dataList = businessList;
                            resultAdapter = new BusinessPlanAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                            showResultList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("kpw", "计划书搜索error:" + e.getMessage());
                        dismissProgressDialog();
                        // A failure before any data shows the empty layout. A failed later page
                        // keeps the rows already shown, stops the footer spinner and moves pageNum
                        // back so the next load-more asks for the same page again.
                        if (businessList == null) {
                            showEmptyState();
                        } else {
                            resultList.stopLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePlanBook((MainPlanBookList) o);
                    }

                    public void handlePlanBook(MainPlanBookList mainBooks) {
                        DebugLog.log("kpw", "计划书搜索:" + mainBooks.toString());
                        dismissProgressDialog();
                        int rspCode = mainBooks.getCode();
                        switch (rspCode) {
                            case 0:
                                // Example: size 23 gives ceil(23 / 10.0) = 3 pages. A size of 0
                                // gives 0, and onCompleted then shows the empty layout because the
                                // list is empty.
                                totalPages = Math.ceil(mainBooks.getData().getSize() / 10.0);
                                // Page 1 replaces the list and later pages are appended. This
                                // relies on pageNum being reset to 1 by refresh and by search()
                                // before a new search.
                                if (pageNum == 1) {
                                    businessList = mainBooks.getData().getInfo();
                                } else {
                                    // Appends in place. dataList references this same list, so the
                                    // new adapter built in onCompleted shows all pages.
                                    businessList.addAll(mainBooks.getData().getInfo());
                                }
                                break;
                            default:
                                // Any non-zero code clears the list and shows the message in the
                                // verify dialog; onCompleted then shows the empty layout.
                                businessList = null;
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                warnMsg.setText(mainBooks.getMessage());
                                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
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
        } else if (type.equals("birth_message_search")) {
            // The tracking event is sent on every fetch of this type, including refresh, not only
            // on new searches.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("searchType", "贵宾提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivityfx.this, ClickLabels.MESSAGE_SEARCH_EVENT, ClickLabels.MESSAGE_SEARCH_LABEL, map);
            ApiClient.subscribe2(ApiClient.isalesApi().searchBirthRemind(keyword, "1", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "生日消息搜索completed");
                    dismissProgressDialog();
                    if (birthList == null || birthList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = birthList;
                        resultAdapter = new BirthRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "生日消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    birthList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleBirth((BirthRemind) o);
                }

                public void handleBirth(BirthRemind birthRemind) {
                    DebugLog.log("kpw", "生日消息搜索:" + birthRemind.toString());
                    dismissProgressDialog();
                    String code = birthRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = birthRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                // The page count comes from the response string and is kept as
                                // before when that string is empty. Each reply replaces birthList
                                // completely rather than appending.
                                totalPages = Integer.parseInt(pageNums);
                            }
                            birthList = birthRemind.getInfo();
                            break;
                        default:
                            birthList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(birthRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });

        } else if (type.equals("contract_message_search")) {
            // Same shape as the birth branch, but with the contract endpoint, type argument "2"
            // and ContractRemindAdapter.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("searchType", "新契约提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivityfx.this, ClickLabels.MESSAGE_SEARCH_EVENT, ClickLabels.MESSAGE_SEARCH_LABEL, map);
            ApiClient.subscribe2(ApiClient.isalesApi().searchContractRemind(keyword, "2", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "新契约消息搜索completed");
                    dismissProgressDialog();
                    if (contractList == null || contractList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = contractList;
                        resultAdapter = new ContractRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "新契约消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    contractList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleContract((ContractRemind) o);
                }

                public void handleContract(ContractRemind contractRemind) {
                    DebugLog.log("kpw", "新契约消息搜索:" + contractRemind.toString());
                    dismissProgressDialog();
                    String code = contractRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = contractRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            contractList = contractRemind.getInfo();
                            break;
                        default:
                            contractList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(contractRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }

                }
            });
        } else if (type.equals("renewal_message_search")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("searchType", "续期提醒");
            map.put("searchDesc", keyword);
            EventTracker.onEvent(SearchActivityfx.this, ClickLabels.MESSAGE_SEARCH_EVENT, ClickLabels.MESSAGE_SEARCH_LABEL, map);
            // Type argument "3". Results go into renewalList and are shown with
            // BirthRemindAdapter.
            ApiClient.subscribe2(ApiClient.isalesApi().searchRenewalRemind(keyword, "3", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "续期消息搜索completed");
                    dismissProgressDialog();
                    if (renewalList == null || renewalList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = renewalList;
                        resultAdapter = new BirthRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "续期消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    renewalList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleRenewal((RenewalRemind) o);
                }

                public void handleRenewal(RenewalRemind renewalRemind) {
                    DebugLog.log("kpw", "续期消息搜索:" + renewalRemind.toString());
                    dismissProgressDialog();
                    String code = renewalRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = renewalRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            renewalList = renewalRemind.getInfo();
                            break;
                        default:
                            renewalList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(renewalRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (type.equals("chengbao_msg_search")) {
            // Uses the visit endpoint with type argument "9", so it shares visitList and
            // VisitRemindAdapter with the "7" visit search further down.
            ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "9", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "承保提醒消息搜索completed");
                    dismissProgressDialog();
                    if (visitList == null || visitList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = visitList;
                        resultAdapter = new VisitRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "承保消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    visitList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleVisit((VisitRemind) o);
                }

                public void handleVisit(VisitRemind visitRemind) {
                    DebugLog.log("kpw", "承保消息搜索:" + visitRemind.toString());
                    dismissProgressDialog();
                    String code = visitRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = visitRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            visitList = visitRemind.getInfo();
                            break;
                        default:
                            visitList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(visitRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (type.startsWith("knowledge_library_search")) {
            // The ids come from the intent extras that start() added, and are read again on every
            // page request.
            moduleId = getIntent().getStringExtra("moduleId");
            scdClassId = getIntent().getStringExtra("scdClassId");
            trdClassId = getIntent().getStringExtra("trdClassId");
            KnowledgeListInfo knowledgeListInfo = new KnowledgeListInfo();
            knowledgeListInfo.setModuleId(moduleId);
            knowledgeListInfo.setScdClassId(scdClassId);
            knowledgeListInfo.setTrdClassId(trdClassId);
            knowledgeListInfo.setKeyWord(keyword);
            // The request carries the labelId of the last tapped label, the 1-based page as a
            // string and a page length of "10", all serialised to JSON by Gson.
            knowledgeListInfo.setLabelId(labelId);
            knowledgeListInfo.setPage(pageNum + "");
            knowledgeListInfo.setLength("10");
            String json = new Gson().toJson(knowledgeListInfo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.subscribe2(ApiClient.sspApi().searchKnowledgeList(body, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    DebugLog.log("hdn", "知识库搜索completed");
                    if (knowledgeList == null || knowledgeList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = knowledgeList;
                        resultAdapter = new KnowledgeCompactAdapter(SearchActivityfx.this, moduleId, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    DebugLog.log("hdn", "知识库搜索error：" + e.getMessage());
                    knowledgeList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleKnowledge((KnowledgeListBean) o);
                }

                public void handleKnowledge(KnowledgeListBean bean) {
                    DebugLog.log("hdn", "知识库搜索结果：" + bean.toString());
                    String code = bean.getRspCode();
                    switch (code) {
                        case "0":
                            KnowledgeListBean.InfoBean infoBean = bean.getInfo();
                            // Stores the url from the response. Page 1 replaces knowledgeList and
                            // later pages are appended to it. The total field from the response is
                            // parsed into totalPages.
                            knowledgeUrl = infoBean.getUrl();
                            if (pageNum == 1) {
                                knowledgeList = infoBean.getList();
                            } else {
                                knowledgeList.addAll(infoBean.getList());
                            }
                            totalPages = Integer.parseInt(infoBean.getTotal());
                            break;
                        default:
                            knowledgeList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(bean.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
            // This tracking event is sent after the request is subscribed, on every page fetch of
            // this type.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("keyWord", keyword);
            EventTracker.onEvent(SearchActivityfx.this, ClickLabels.KNOWLEDGE_SEARCH_EVENT, ClickLabels.KNOWLEDGE_SEARCH_LABEL, map);
        } else if (type.equals("visit_msg_search")) {
            // Type argument "7". It shares visitList and VisitRemindAdapter with the "9" branch,
            // and each reply replaces the list.
            ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "7", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "回访消息搜索completed");
                    dismissProgressDialog();
                    if (visitList == null || visitList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = visitList;
                        resultAdapter = new VisitRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "回访消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    visitList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleVisit((VisitRemind) o);
                }

                public void handleVisit(VisitRemind visitRemind) {
                    DebugLog.log("kpw", "回访消息搜索:" + visitRemind.toString());
                    dismissProgressDialog();
                    String code = visitRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = visitRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            visitList = visitRemind.getInfo();
                            break;
                        default:
                            visitList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(visitRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (type.equals("lipei_msg_search")) {
            // Lipei searches use type argument "11" and keep their results in lipeiList, which the
            // refresh handler does not clear.
            ApiClient.subscribe2(ApiClient.isalesApi().searchLipeiRemind(keyword, "11", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "理赔消息搜索completed");
                    dismissProgressDialog();
                    if (lipeiList == null || lipeiList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = lipeiList;
                        resultAdapter = new LipeiRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "理赔消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    lipeiList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleLipei((LipeiRemind) o);
                }

                public void handleLipei(LipeiRemind lipeiRemind) {
                    DebugLog.log("kpw", "理赔消息搜索:" + lipeiRemind.toString());
                    dismissProgressDialog();
                    String code = lipeiRemind.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = lipeiRemind.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            lipeiList = lipeiRemind.getInfo();
                            break;
                        default:
                            lipeiList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(lipeiRemind.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else if (type.equals("hyper_msg_search")) {
            // Type argument "12". Results fill hyperList and are shown with
            // HyperBodyRemindAdapter.
            ApiClient.subscribe2(ApiClient.isalesApi().searchHyperBodyRemind(keyword, "12", App.userId, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                    DebugLog.log("kpw", "回访消息搜索completed");
                    dismissProgressDialog();
                    if (hyperList == null || hyperList.size() == 0) {
                        showEmptyState();
                    } else {
                        dataList = hyperList;
                        resultAdapter = new HyperBodyRemindAdapter(SearchActivityfx.this, dataList, SearchActivityfx.this.keyword);
                        showResultList();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.log("kpw", "超体消息搜索error:" + e.getMessage());
                    dismissProgressDialog();
                    hyperList = null;
                    showEmptyState();
                }

                @Override
                public void onNext(Object o) {
                    handleHyper((HyperBodyBean) o);
                }

                public void handleHyper(HyperBodyBean hyperBodyBean) {
                    DebugLog.log("kpw", "超体消息搜索:" + hyperBodyBean.toString());
                    dismissProgressDialog();
                    String code = hyperBodyBean.getRspCode();
                    switch (code) {
                        case "0":
                            String pageNums = hyperBodyBean.getPageNums();
                            if (!TextUtils.isEmpty(pageNums)) {
                                totalPages = Integer.parseInt(pageNums);
                            }
                            hyperList = hyperBodyBean.getInfo();
                            break;
                        default:
                            hyperList = null;
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView warnMsg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            warnMsg.setText(hyperBodyBean.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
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
            showEmptyState();
        }


    }

    /**
     * Rebuilds the history chips from the string stored for the current type. It also updates
     * historyCount and lastHistory, which search() needs when it trims a full history.
     */
    private void loadHistory() {
        historyText = prefs.getString(searchType, "");
        if (TextUtils.isEmpty(historyText)) {
            emptyHistoryView.setVisibility(View.VISIBLE);
            historyFlow.setVisibility(View.GONE);
        } else {
            historyFlow.removeAllViews();
            emptyHistoryView.setVisibility(View.GONE);
            historyFlow.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so the trailing "&" left by search() does
            // not produce an empty chip. "kw&" gives one entry, "kw".
            String[] history = historyText.split("&");
            historyCount = history.length;
            // The last element is the oldest entry, because search() always adds new keywords at
            // the front.
            lastHistory = history[historyCount - 1];
            for (String hist : history) {
                View wordView = createHotWordView(hist);
                historyFlow.addView(wordView);
            }
            // Called once after all history chips are added, with 3.
            historyFlow.keepFirstLines(3);
        }
    }

    /**
     *   创建热门搜索词View
     *  @param hotWord 热词
     **/
    private View createHotWordView(String hotWord) {
        View wordView = View.inflate(SearchActivityfx.this, R.layout.item_flowlayout_search, null);
        TextView wordText = (TextView) wordView.findViewById(R.id.tv_item_flowlayout);
        wordText.setText(hotWord);
        wordText.setTag(hotWord);
        wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = v.getTag().toString();
                searchInput.setText(word);
                keyword = word;
                search(word, "");
            }
        });
        return wordView;
    }

    /**
     * Sets the static type and callback before the activity exists, then launches it.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and the three ids travel as
     * extras for the knowledge-library request.
     */
    public static void start(Context context, String type, SearchInterface callBack, String moduleId, String scdCalssId, String trdCalssId) {
        searchType = type;
        searchCallback = callBack;
        Intent intent = new Intent(context, SearchActivityfx.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("scdClassId", scdCalssId);
        intent.putExtra("trdClassId", trdCalssId);
        context.startActivity(intent);
    }

}
