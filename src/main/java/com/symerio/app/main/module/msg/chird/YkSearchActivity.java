/*
 * Runs a keyword search screen whose backend, layout and result adapter are chosen by the static
 * searchType that start() sets before launching the activity. onCreate picks which panels and pull
 * gestures to show for that type and, for the business and product types, fetches hot words into a
 * flow layout whose items start a search on tap. A search can start from the Enter key, the search
 * button or a hot word; each goes through doSearch (tracking event plus progress dialog) into
 * loadSearchResults, which sends one request for the current type. Each request's subscriber
 * stores the response list in a per-type field in onNext, then in onCompleted either shows the
 * empty layout or points displayList at that list, builds an adapter and calls showResultList.
 * pageNum, totalPages and the 500 ms debounce stamp are shared by every entry path and by the
 * pull-to-refresh and load-more listener.
 */
package com.symerio.app.main.module.msg.chird;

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
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.knowledge.adapter.KnowledgeListAdapter;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListInfo;
import com.symerio.app.main.module.msg.adapter.BirthRemindAdapter;
import com.symerio.app.main.module.msg.adapter.ContractRemindAdapter;
import com.symerio.app.main.module.msg.adapter.HyperBodyRemindAdapter;
import com.symerio.app.main.module.msg.adapter.LipeiRemindAdapter;
import com.symerio.app.main.module.msg.adapter.VisitRemindAdapter;
import com.symerio.app.main.module.msg.adapter.YkRemindAdapter;
import com.symerio.app.main.module.msg.bean.BirthRemind;
import com.symerio.app.main.module.msg.bean.ContractRemind;
import com.symerio.app.main.module.msg.bean.HyperBodyBean;
import com.symerio.app.main.module.msg.bean.LipeiRemind;
import com.symerio.app.main.module.msg.bean.RenewalRemind;
import com.symerio.app.main.module.msg.bean.VisitRemind;
import com.symerio.app.main.module.msg.bean.YkRemind;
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
 * Single activity serving every search type; all behaviour branches on the static searchType
 * rather than on separate subclasses.
 */
public class YkSearchActivity extends BaseActivity {

	/**
	 * Reads the "autoLogin" preferences; only the yinbao_change_staffnumber flag is read, to
	 * choose which staff identifier goes into the business search request.
	 */
	private TXXCommonSPUtils spUtils;
	/**
	 * One dialog shared by every request handler to show the server's rspDesc or message when a
	 * response code is not the success value.
	 */
	private ProportionalDialog warnDialog;

	/**
	 * Static so start() can set it before the activity exists; it keeps the last value for later
	 * launches, and the default applies when start() was never called.
	 */
	private static String searchType = "buissness_search";
	/**
	 * Static like searchType and set together with it in start(); item clicks hand the chosen row
	 * to it, and a null callback makes clicks do nothing.
	 */
	private static SearchInterface searchCallback;

	private EditText searchEditText;
	/**
	 * Filled from each successful knowledge response.
	 */
	private String knowledgeUrl;//知识库网址

	/**
	 * Panels toggled as a group: showResultList and showEmptyState each hide the history, hot and
	 * divider views before showing their own view.
	 */
	private View hotSearchLayout, dividerView, emptySearchView, nullResultLayout, historyLayout;

	private FlowLayout historyFlowLayout, hotFlowLayout;

	private XListView resultListView;

	/**
	 * The delete-history button acts only while this holds non-empty text; confirming the delete
	 * sets it back to "".
	 */
	private String savedHistoryKeyword;

	/**
	 * Opened in onCreate with the name "search_history"; entries are keyed by searchType, so each
	 * search type has its own history value.
	 */
	private SharedPreferences historyPrefs;
	private final String historyPrefsName = "search_history";
	private final int maxHistoryCount = 9;

	private final int hotWordCount = 6;
	/**
	 * Built in the hot-search onCompleted from whichever hot list arrived, one slot per response
	 * item.
	 */
	private String[] hotWords = null;

	/**
	 * Set by the business hot-word onNext and read by its onCompleted; stays null when the
	 * response code is not "0".
	 */
	private List<BusinessHot.InfoBean> businessHotList = null;
	/**
	 * Product counterpart of businessHotList; its nested list feeds the hot words.
	 */
	private ProductHot.InfoBean productHotInfo = null;

	/**
	 * Holds every page loaded so far for the business search: page 1 replaces it and later pages
	 * append, so the adapter, which receives this same list through displayList, grows with
	 * load-more.
	 */
	private List<BaseBusiness> businessList = null;
	private List<BaseProduct> productList = null;
	private List<BirthRemind.InfoBean> birthRemindList = null;
	private List<LipeiRemind.InfoBean> lipeiRemindList = null;
	private List<ContractRemind.InfoBean> contractRemindList = null;
	private List<RenewalRemind.InfoBean> renewalRemindList = null;
	private List<VisitRemind.InfoBean> visitRemindList = null;
	private List<YkRemind.InfoBean> ykRemindList = null;

	private List<HyperBodyBean.InfoBean> hyperBodyList = null;

	/**
	 * Same paging pattern as businessList: replaced on page 1, appended on later pages.
	 */
	private List<KnowledgeListBean.InfoBean.ListBean> knowledgeList = null;

	/**
	 * Raw reference to whichever per-type list the last completed search produced; item clicks
	 * index into it, so it must match the adapter's data.
	 */
	private List displayList;
	/**
	 * Recreated on every completed search and installed by showResultList.
	 */
	private BaseAdapter resultAdapter = null;
	/**
	 * First visible row, captured whenever scrolling stops and restored after a new adapter is
	 * set, so loading another page does not jump back to the top.
	 */
	private int savedListPosition;
	/**
	 * One-based page counter; set to 1 by new searches and refresh, raised by load-more, and
	 * lowered again when a business load-more fails.
	 */
	private int pageNum = 1;
	/**
	 * Double because the business branch fills it with Math.ceil; the other branches store parsed
	 * integers in it.
	 */
	private double totalPages = 1;
	private String keyword = "";
	/**
	 * Timestamp of the last accepted Enter or button search; a new one is accepted only if more
	 * than 500 ms have passed.
	 */
	private long lastSearchTime = 0;

	/**
	 * These three come from the launching intent's extras and are only used by the knowledge
	 * search.
	 */
	private String moduleId;
	private String scdClassId;
	private String trdClassId;

	/**
	 * The view lookups in initViews must run before the branches below, which change visibility
	 * and pull settings on those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_yk);
		initViews();
		warnDialog = new ProportionalDialog(YkSearchActivity.this);
		// Created after initViews but before any request can finish, since loadSearchResults reads
		// spUtils and the response handlers read warnDialog.
		spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
		historyPrefs = getSharedPreferences(historyPrefsName, MODE_PRIVATE);
		// startsWith lets suffixed type strings share the business and product behaviour; these
		// two are the only types that show the hot-word area and request hot words.
		if (searchType.startsWith("buissness_search") || searchType.startsWith("product_doc_search")) {
			hotSearchLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			requestHotSearch();
			resultListView.setPullRefreshEnable(true);
			resultListView.setPullLoadEnable(true);
		} else if (searchType.equals("knowledge_library_search")) {
			hotSearchLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			resultListView.setPullRefreshEnable(true);
			resultListView.setPullLoadEnable(true);
		} else if (searchType.equals("compliance_class_room")) {
			hotSearchLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			resultListView.setPullRefreshEnable(true);
			resultListView.setPullLoadEnable(true);
		} else {
			hotSearchLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			resultListView.setPullRefreshEnable(true);
			resultListView.setPullLoadEnable(false);
			resultListView.hideFooter();
		}
		// Only the scroll-state callback is used; onScroll is left empty.
		resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is SCROLL_STATE_IDLE, so the position is stored once per finished scroll
				// instead of on every frame.
				if (scrollState == 0) {
					//记录页面位置
					savedListPosition = resultListView.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Fires one hot-word request for the business or product type; any other type sends nothing
	 * and the hot area stays empty.
	 */
	private void requestHotSearch() {
		if (searchType.startsWith("buissness_search")) {
			// onNext only stores the list; onCompleted, which RxJava calls after the last onNext,
			// builds the views. An onError ends the stream without onCompleted, so a failed
			// request adds no hot words.
			ApiClient.subscribe2(ApiClient.isalesApi().getBusinessHot(1, 6, App.currentUser.getChannel(), App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "计划书热门搜索completed");
					// Stays null when the response code was not "0", so no hot words are added in
					// that case.
					if (null != businessHotList) {
						int count = businessHotList.size();
						// The array is sized to the full response. A null item leaves a null entry,
						// which is skipped below.
						hotWords = new String[count];
						for (int i = 0; i < count; i++) {
							BusinessHot.InfoBean infoBean = businessHotList.get(i);
							if (null != infoBean) {
								String content = infoBean.getContent();
								hotWords[i] = content;
							}
						}
						// Each non-null word gets its own clickable view in the order the server
						// sent them.
						for (String hotWord : hotWords) {
							if (hotWord == null) {
								continue;
							}
							View view = createHotWordView(hotWord);
							hotFlowLayout.addView(view);
						}
						// Called after all words are added so it applies to the full set of views.
						hotFlowLayout.keepFirstLines(2);
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "计划书热门搜索error:" + e.getMessage());
				}

				@Override
				public void onNext(Object o) {
					handleBusinessHot((BusinessHot) o);
				}

				// Called from onNext; it only records state, and all view building waits for
				// onCompleted.
				public void handleBusinessHot(BusinessHot businessHot) {
					DebugLog.log("dev_a", "计划书热门搜索:" + businessHot.toString());
					// "0" stores the list; "-100" clears it and shows the server text in the
					// shared dialog; any other code leaves businessHotList as it was.
					switch (businessHot.getRspCode()) {
						case "0":
							List<BusinessHot.InfoBean> info = businessHot.getInfo();
							businessHotList = info;

							break;
						// The dialog's confirm button only dismisses it; nothing is retried.
						case "-100":
							businessHotList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(businessHot.getRspDesc());
							warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									warnDialog.dismiss();
								}
							});
							break;
						default:
							break;
					}
				}

			});
		} else if (searchType.startsWith("product_doc_search")) {
			// Same store-then-build flow as the business branch, but against the other API and a
			// response whose words sit in a nested list inside the info bean.
			ApiClient.subscribe2(ApiClient.sspApi().getProductHot(1, 6, App.currentUser.getChannel(), App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "产品资料库热门搜索completed");
					// The words come from productHotInfo.getList(), not from the info bean itself.
					if (null != productHotInfo) {
						List<ProductHot.InfoBean.ListBean> productHotList = productHotInfo.getList();
						int count = productHotList.size();
						// Sized to the full nested list; null entries stay null and are skipped
						// below.
						hotWords = new String[count];
						for (int i = 0; i < count; i++) {
							ProductHot.InfoBean.ListBean infoBean = productHotList.get(i);
							if (null != infoBean) {
								String content = infoBean.getContent();
								hotWords[i] = content;
							}
						}
						for (String hotWord : hotWords) {
							if (hotWord == null) {
								continue;
							}
							View view = createHotWordView(hotWord);
							hotFlowLayout.addView(view);
						}
						hotFlowLayout.keepFirstLines(2);
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "产品资料库热门搜索error:" + e.getMessage());
				}

				@Override
				public void onNext(Object o) {
					handleProductHot((ProductHot) o);
				}

				// "0" keeps the info bean for onCompleted; "-100" clears it and shows rspDesc;
				// other codes leave it unchanged.
				public void handleProductHot(ProductHot productHot) {
					DebugLog.log("dev_a", "产品资料库热门搜索:" + productHot.toString());
					switch (productHot.getRspCode()) {
						case "0":
							ProductHot.InfoBean infoBean = productHot.getInfo();
							productHotInfo = infoBean;

							break;
						case "-100":
							productHotInfo = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(productHot.getRspDesc());
							warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									warnDialog.dismiss();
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
	 * Binds the root, back, search and delete views to the shared clickListener and installs the
	 * Enter-key handler on the search box.
	 */
	private void initViews() {
		// Tapping the root layout hides the soft keyboard through the root case in clickListener.
		findViewById(R.id.root).setOnClickListener(clickListener);
		findViewById(R.id.iv_back).setOnClickListener(clickListener);
		searchEditText = findViewById(R.id.et_search_search);
		findViewById(R.id.btn_search_search).setOnClickListener(clickListener);
		historyLayout = findViewById(R.id.ll_history_search);
		dividerView = findViewById(R.id.divide_search);
		hotSearchLayout = findViewById(R.id.ll_hot_search);
		findViewById(R.id.iv_search_delete).setOnClickListener(clickListener);
		emptySearchView = findViewById(R.id.tv_search_null);
		historyFlowLayout = findViewById(R.id.flowlayout_history);
		hotFlowLayout = findViewById(R.id.flowlayout_hot);
		resultListView = findViewById(R.id.search_xlistview);
		nullResultLayout = findViewById(R.id.layout_null);
		// Enter and the search button run the same steps: debounce, reset to page 1, trim, filter,
		// then search or toast.
		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The check looks only at the key code, so both the key-down and key-up of one
				// press arrive here; when they come within 500 ms the debounce below lets only the
				// first start a search.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					long currentTime = System.currentTimeMillis();
					// Example: lastSearchTime 1000 and a press at 1400 gives 400, which is not
					// over 500, so it is ignored; a press at 1600 gives 600 and proceeds.
					if (currentTime - lastSearchTime > 500) {
						lastSearchTime = currentTime;
						pageNum = 1;
						keyword = searchEditText.getText().toString().trim();
						// Any exception from StringFilter empties the keyword, which then takes
						// the toast path below instead of sending a request.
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
				}
				// Returning false leaves the key event unconsumed, so the EditText still gets its
				// normal Enter handling.
				return false;
			}
		});

	}

	/**
	 * Shared click handler for the root, back, search and delete views, dispatching on view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				// Tapping outside the input closes the keyboard using the tapped view's window
				// token.
				case R.id.root:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					break;
				case R.id.iv_back:
					finish();
					break;
				// Same flow as the Enter-key handler, plus re-enabling load-more.
				case R.id.btn_search_search:
					pageNum = 1;
					// Runs before the debounce check, so a tap inside the 500 ms window still
					// turns load-more back on; showResultList can turn it off again once results
					// arrive.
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
				// Asks for confirmation before clearing; "否" just cancels the dialog.
				case R.id.iv_search_delete:
					if (!TextUtils.isEmpty(savedHistoryKeyword)) {
						// A fresh dialog for each tap rather than the shared warnDialog.
						final ProportionalDialog dialog = new ProportionalDialog(YkSearchActivity.this);
						dialog.showCentered(R.layout.dialog_exit);
						((TextView) dialog.findViewById(R.id.tv_content)).setText("是否清除历史记录");
						final TextView falseBtn = dialog.findViewById(R.id.dialog_exit_false);
						falseBtn.setText("否");
						final TextView trueBtn = (TextView) dialog.findViewById(R.id.dialog_exit_true);
						trueBtn.setText("是");
						falseBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						// On "是" the stored history for the current type is blanked and the
						// empty-history view replaces the history flow layout.
						trueBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								// Writes an empty string under the searchType key instead of
								// removing it; apply() saves in the background, so the UI updates
								// without waiting for the write.
								SharedPreferences.Editor edit = historyPrefs.edit();
								edit.putString(searchType, "");
								edit.apply();
								savedHistoryKeyword = "";
								emptySearchView.setVisibility(View.VISIBLE);
								historyFlowLayout.setVisibility(View.GONE);
							}
						});
					}
					break;
			}
		}
	};

	/**
	 * Common entry for Enter, the search button and hot-word taps; callers set keyword and, for
	 * the first two, reset pageNum before calling.
	 */
	private void doSearch(String keyword) {
		//加入数据统计
		Map<String, Object> map = new HashMap<>();
		map.put("prospectusType", searchType);
		map.put("keyWord", keyword);
		EventTracker.reportEvent(this, ClickLabels.PLAN_BOOK_EVENT, "计划书搜索_2_2", map);
		// Every subscriber in loadSearchResults dismisses this dialog in its response, completion
		// or error callback.
		showProgressDialog();
		loadSearchResults(searchType, keyword);
	}

	/**
	 * Used for empty results, request errors and types that have no search branch; it hides every
	 * other panel, including the history area.
	 */
	private void showEmptyState() {
		historyLayout.setVisibility(View.GONE);
		hotSearchLayout.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		resultListView.setVisibility(View.GONE);
		nullResultLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Callers must set displayList and resultAdapter first; the refresh/load-more listener is
	 * attached here, so pull gestures do nothing before the first result set is shown.
	 */
	private void showResultList() {
		resultListView.setXListViewListener(listListener);
		historyLayout.setVisibility(View.GONE);
		hotSearchLayout.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		nullResultLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		// A new adapter rebuilds the list, so setSelection restores the position recorded when
		// scrolling last stopped.
		resultListView.setAdapter(resultAdapter);
		// After load-more this keeps the reader at the rows they were viewing instead of jumping
		// to the top.
		resultListView.setSelection(savedListPosition);
		// Both pull indicators are closed whichever gesture triggered the request.
		resultListView.stopRefresh();
		resultListView.stopLoadMore();
		// Example: 25 business hits give totalPages ceil(2.5) = 3; pages 1 and 2 keep load-more,
		// and on page 3 pageNum equals 3.0, so the footer reads "没有更多了" and load-more is turned
		// off. A first page with only 7 rows ends at once.
		if (displayList.size() < 10 || pageNum == totalPages) {
			resultListView.setFooterText("没有更多了");
			resultListView.setPullLoadEnable(false);
			resultListView.showFooter();
		}
		// Re-set on each call, but it always reads the current displayList field.
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (searchCallback != null) {
					// The list position is reduced by one before indexing displayList, so list
					// position 1 maps to the first result.
					searchCallback.onItemClick(displayList.get(position - 1));
				}
			}
		});
	}

	/**
	 * Pull-to-refresh restarts the current keyword at page 1; load-more requests the next page
	 * while one remains.
	 */
	XListView.XListViewListener listListener = new XListView.XListViewListener() {
		// Clears stored lists so the paging branches treat the next response as a fresh page 1
		// instead of appending to old data.
		@Override
		public void onRefresh() {
			resultListView.setPullLoadEnable(true);
			businessList = null;
			birthRemindList = null;
			contractRemindList = null;
			renewalRemindList = null;
			knowledgeList = null;
			ykRemindList = null;
			// Must be 1 before loadSearchResults, since the business and knowledge handlers
			// replace the list only when pageNum == 1.
			pageNum = 1;
			loadSearchResults(searchType, keyword);
		}

		// Unlike doSearch this shows no progress dialog; the list's own loading indicator is the
		// only feedback.
		@Override
		public void onLoadMore() {
			// Example: totalPages 3 and pageNum 2 requests page 3; at page 3 nothing is sent.
			if (pageNum < totalPages) {
				// 页数自增
				pageNum = pageNum + 1;
				loadSearchResults(searchType, keyword);
			}
		}
	};

	/**
	 * The parameters hide the fields of the same name; every caller passes the searchType and
	 * keyword fields. Business and knowledge match with startsWith, the message types with equals,
	 * and anything unmatched falls through to the final else.
	 */
	private void loadSearchResults(String searchType, String keyword) {
		if (searchType.startsWith("buissness_search")) {
			// With no current user no request is made and none of the callbacks below run.
			if (null != App.currentUser) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("fromId", "isales_a");
					// Blank values become the literal text "null" so the underscore-joined
					// agentInfo keeps every part in its position.
					String channel = TextUtils.isEmpty(App.currentUser.getChannel()) ? "null" : App.currentUser.getChannel();
					String branchType = TextUtils.isEmpty(App.currentUser.getBranchType()) ? "null" : App.currentUser.getBranchType();//机构类型
					String orgCode = TextUtils.isEmpty(App.currentUser.getOrgCode()) ? "null" : App.currentUser.getOrgCode();//机构号
					// Example: channel "A", empty branch type, orgCode "B", flag off and staff
					// number "X" give "A_null_0_B_null_null_null_X"; with the flag on the third
					// part is 1 and the receipt number replaces the staff number.
					if (spUtils.getBoolean("yinbao_change_staffnumber")) {
						jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + orgCode + "_null_null_null_" + App.currentUser.getReceiptno());
					} else {
						jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + orgCode + "_null_null_null_" + App.currentUser.getStaffNumber());
					}
					// Business pages are fixed at 10 rows, which matches the ceil(size / 10.0)
					// page count and the 10-row footer test.
					jsonObject.put("pageNum", pageNum);
					jsonObject.put("pageSize", 10);
					jsonObject.put("title", keyword);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The whole JSON query is sent as one URL-safe Base64 string built from the JSON
				// text's bytes, not as separate parameters.
				String planBookUrl = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
				DebugLog.log("string", planBookUrl);
				ApiClient.subscribe2(ApiClient.customApi("https://planbook.example/").searchPlanBook(planBookUrl), new Subscriber() {
					// businessList keeps earlier pages, so an empty check here is only true when
					// no page has loaded or page 1 came back empty.
					@Override
					public void onCompleted() {
						DebugLog.log("dev_a", "计划书搜索completed");
						dismissProgressDialog();
						// Both null and an empty list show the empty layout.
						if (null == businessList || businessList.size() == 0) {
							showEmptyState();
						} else {
							displayList = businessList;
							resultAdapter = new BusinessPlanAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
							showResultList();
						}
					}

					// Three outcomes: no list at all shows the empty layout; a failed page 2 or
					// later rolls pageNum back so the next load-more asks for the same page again;
					// a failed page 1 on an existing list changes nothing.
					@Override
					public void onError(Throwable e) {
						DebugLog.log("dev_a", "计划书搜索error:" + e.getMessage());
						dismissProgressDialog();
						if (null == businessList) {
							showEmptyState();
						} else if (pageNum > 1) {
							resultListView.stopLoadMore();
							// Example: loading page 3 fails, pageNum returns to 2, and the next
							// load-more requests page 3 again.
							pageNum = pageNum - 1;
						}
					}

					@Override
					public void onNext(Object o) {
						handlePlanBook((MainPlanBookList) o);
					}

					// Runs in onNext before onCompleted, so the list it stores is what onCompleted
					// renders.
					public void handlePlanBook(MainPlanBookList planBookList) {
						DebugLog.log("dev_a", "计划书搜索:" + planBookList.toString());
						dismissProgressDialog();
						switch (planBookList.getCode()) {
							case 0:
								// getSize is the total hit count; dividing by 10.0 keeps the
								// fraction so a partial last page still counts, e.g. 21 hits give
								// 3 pages.
								totalPages = Math.ceil(planBookList.getData().getSize() / 10.0);
								if (pageNum == 1) {
									businessList = planBookList.getData().getInfo();
								} else {
									// Appends to the list built by earlier pages; it relies on
									// page 1 having set businessList first.
									businessList.addAll(planBookList.getData().getInfo());
								}
								break;
							// Any non-zero code drops all loaded pages and shows the server
							// message; onCompleted then finds a null list and shows the empty
							// layout.
							default:
								businessList = null;
								warnDialog.showCentered(R.layout.dialog_verify);
								TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
								rspDesc.setText(planBookList.getMessage());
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
		} else if (searchType.equals("birth_message_search")) {

			// The message-type branches report their tracking event before subscribing, with a
			// fixed label and the keyword.
			Map<String, Object> map = new HashMap<>();
			map.put("searchType", "贵宾提醒");
			map.put("searchDesc", keyword);
			EventTracker.reportEvent(this, ClickLabels.MESSAGE_EVENT, ClickLabels.MESSAGE_SEARCH, map);
			// The message searches send keyword, a fixed type code, the user id and the channel,
			// with no page number, so each response replaces the stored list.
			ApiClient.subscribe2(ApiClient.isalesApi().searchBirthRemind(keyword, "1", App.userId, App.channel), new Subscriber() {
				// Same render step as the business branch, but with birthRemindList and the birth
				// adapter.
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "生日消息搜索completed");
					dismissProgressDialog();
					if (null == birthRemindList || birthRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = birthRemindList;
						resultAdapter = new BirthRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				// Any failure clears the list and shows the empty layout; there is no page
				// rollback as in the business branch.
				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "生日消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					birthRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleBirthRemind((BirthRemind) o);
				}

				// "0" takes the page count from getPageNums when present and replaces the list;
				// other codes clear it and show rspDesc.
				public void handleBirthRemind(BirthRemind birthRemind) {
					DebugLog.log("dev_a", "生日消息搜索:" + birthRemind.toString());
					dismissProgressDialog();
					switch (birthRemind.getRspCode()) {
						case "0":
							// An empty page-count string leaves totalPages at its previous value.
							String pageComplete = birthRemind.getPageNums();
							if (!TextUtils.isEmpty(pageComplete)) {
								totalPages = Integer.parseInt(pageComplete);
							}
							List<BirthRemind.InfoBean> info = birthRemind.getInfo();
							birthRemindList = info;
							break;
						default:
							birthRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(birthRemind.getRspDesc());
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
		} else if (searchType.equals("contract_message_search")) {

			Map<String, Object> map = new HashMap<>();
			map.put("searchType", "新契约提醒");
			map.put("searchDesc", keyword);
			EventTracker.reportEvent(this, ClickLabels.MESSAGE_EVENT, ClickLabels.MESSAGE_SEARCH, map);
			// Same pattern as the birth branch, with the contract request, list and adapter.
			ApiClient.subscribe2(ApiClient.isalesApi().searchContractRemind(keyword, "2", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "新契约消息搜索completed");
					dismissProgressDialog();
					if (null == contractRemindList || contractRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = contractRemindList;
						resultAdapter = new ContractRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "新契约消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					contractRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleContractRemind((ContractRemind) o);
				}

				public void handleContractRemind(ContractRemind contractRemind) {
					DebugLog.log("dev_a", "新契约消息搜索:" + contractRemind.toString());
					dismissProgressDialog();
					switch (contractRemind.getRspCode()) {
						case "0":
							String pageComplete = contractRemind.getPageNums();
							if (!TextUtils.isEmpty(pageComplete)) {
								totalPages = Integer.parseInt(pageComplete);
							}
							List<ContractRemind.InfoBean> info = contractRemind.getInfo();
							contractRemindList = info;
							break;
						default:
							contractRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(contractRemind.getRspDesc());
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
		} else if (searchType.equals("renewal_message_search")) {

			Map<String, Object> map = new HashMap<>();
			map.put("searchType", "续期提醒");
			map.put("searchDesc", keyword);
			EventTracker.reportEvent(this, ClickLabels.MESSAGE_EVENT, ClickLabels.MESSAGE_SEARCH, map);
			// Same pattern again for renewal, storing into renewalRemindList.
			ApiClient.subscribe2(ApiClient.isalesApi().searchRenewalRemind(keyword, "3", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "续期消息搜索completed");
					dismissProgressDialog();
					if (null == renewalRemindList || renewalRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = renewalRemindList;
						// Renewal rows are shown with BirthRemindAdapter, not a separate adapter.
						resultAdapter = new BirthRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "续期消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					renewalRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleRenewalRemind((RenewalRemind) o);
				}

				public void handleRenewalRemind(RenewalRemind renewalRemind) {
					DebugLog.log("dev_a", "续期消息搜索:" + renewalRemind.toString());
					dismissProgressDialog();
					switch (renewalRemind.getRspCode()) {
						case "0":
							String pageComplete = renewalRemind.getPageNums();
							if (!TextUtils.isEmpty(pageComplete)) {
								totalPages = Integer.parseInt(pageComplete);
							}
							List<RenewalRemind.InfoBean> info = renewalRemind.getInfo();
							renewalRemindList = info;
							break;
						default:
							renewalRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(renewalRemind.getRspDesc());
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
		} else if (searchType.equals("chengbao_msg_search")) {
			// This branch and visit_msg_search call the same searchVisitRemind endpoint with
			// different type codes and share visitRemindList and VisitRemindAdapter.
			ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "9", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "承保提醒消息搜索completed");
					dismissProgressDialog();
					if (null == visitRemindList || visitRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = visitRemindList;
						resultAdapter = new VisitRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "承保消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					visitRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleVisitRemind((VisitRemind) o);
				}

				public void handleVisitRemind(VisitRemind visitRemind) {
					DebugLog.log("dev_a", "承保消息搜索:" + visitRemind.toString());
					dismissProgressDialog();
					switch (visitRemind.getRspCode()) {
						case "0":
							String pageNums = visitRemind.getPageNums();
							if (!TextUtils.isEmpty(pageNums)) {
								totalPages = Integer.parseInt(pageNums);
							}
							List<VisitRemind.InfoBean> info = visitRemind.getInfo();
							visitRemindList = info;
							break;
						default:
							visitRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(visitRemind.getRspDesc());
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
		} else if (searchType.startsWith("knowledge_library_search")) {
			// Read from the launching intent on every request, so refresh and load-more reuse the
			// same filters.
			moduleId = getIntent().getStringExtra("moduleId");
			scdClassId = getIntent().getStringExtra("scdClassId");
			trdClassId = getIntent().getStringExtra("trdClassId");
			KnowledgeListInfo bean = new KnowledgeListInfo();
			bean.setModuleId(moduleId);
			bean.setScdClassId(scdClassId);
			bean.setTrdClassId(trdClassId);
			bean.setKeyWord(keyword);
			// Page and length are sent as strings; the length matches the 10-row page used by the
			// footer check.
			bean.setPage(pageNum + "");
			bean.setLength("10");
			Gson gson = new Gson();
			String json = gson.toJson(bean);
			// Unlike the message searches, this request carries a JSON body built from the
			// KnowledgeListInfo bean by Gson.
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
			// Knowledge results are appended across pages like the business search, but an error
			// clears everything instead of rolling back the page.
			ApiClient.subscribe2(ApiClient.sspApi().searchKnowledgeList(body, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					dismissProgressDialog();
					DebugLog.log("dev_b", "知识库搜索completed");
					if (null == knowledgeList || knowledgeList.size() == 0) {
						showEmptyState();
					} else {
						displayList = knowledgeList;
						resultAdapter = new KnowledgeListAdapter(YkSearchActivity.this, moduleId, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					dismissProgressDialog();
					DebugLog.log("dev_b", "知识库搜索error：" + e.getMessage());
					knowledgeList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleKnowledge((KnowledgeListBean) o);
				}

				// Unlike the other handlers this one does not dismiss the progress dialog;
				// onCompleted and onError do.
				public void handleKnowledge(KnowledgeListBean knowledgeListBean) {
					DebugLog.log("dev_b", "知识库搜索结果：" + knowledgeListBean.toString());
					switch (knowledgeListBean.getRspCode()) {
						case "0":
							KnowledgeListBean.InfoBean info = knowledgeListBean.getInfo();
							knowledgeUrl = info.getUrl();
							// Page 1 replaces and later pages append, so onRefresh's reset of
							// knowledgeList and pageNum is what starts a clean list.
							if (pageNum == 1) {
								knowledgeList = info.getList();
							} else {
								knowledgeList.addAll(info.getList());
							}

							// The value of getTotal is stored as the page count as it stands, with
							// no division by the page length.
							totalPages = Integer.parseInt(info.getTotal());
							break;
						default:
							knowledgeList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(knowledgeListBean.getRspDesc());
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

			//加入数据统计
			Map<String, Object> map = new HashMap<>();
			map.put("keyWord", keyword);
			EventTracker.reportEvent(this, ClickLabels.KNOWLEDGE_EVENT, ClickLabels.KNOWLEDGE_SEARCH, map);
		} else if (searchType.equals("visit_msg_search")) {
			// Same handling as the chengbao branch; only the type code and log text differ.
			ApiClient.subscribe2(ApiClient.isalesApi().searchVisitRemind(keyword, "7", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "回访消息搜索completed");
					dismissProgressDialog();
					if (null == visitRemindList || visitRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = visitRemindList;
						resultAdapter = new VisitRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "回访消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					visitRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleVisitRemind((VisitRemind) o);
				}

				public void handleVisitRemind(VisitRemind visitRemind) {
					DebugLog.log("dev_a", "回访消息搜索:" + visitRemind.toString());
					dismissProgressDialog();
					switch (visitRemind.getRspCode()) {
						case "0":
							String pageComplete = visitRemind.getPageNums();
							if (!TextUtils.isEmpty(pageComplete)) {
								totalPages = Integer.parseInt(pageComplete);
							}
							List<VisitRemind.InfoBean> info = visitRemind.getInfo();
							visitRemindList = info;
							break;
						default:
							visitRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(visitRemind.getRspDesc());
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
		} else if (searchType.equals("yk_msg_search")) {
			// The yk search reports its event with a null property map, unlike the other message
			// searches.
			EventTracker.reportEvent(this, ClickLabels.MESSAGE_EVENT, ClickLabels.YK_MESSAGE_SEARCH, null);
			// Same store-then-render flow as the other message searches, using ykRemindList and
			// YkRemindAdapter.
			ApiClient.subscribe2(ApiClient.isalesApi().searchYkRemind(keyword, "17", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "养客搜索completed");
					dismissProgressDialog();
					if (null == ykRemindList || ykRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = ykRemindList;
						resultAdapter = new YkRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "养客消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					ykRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleYkRemind((YkRemind) o);
				}

				public void handleYkRemind(YkRemind ykRemind) {
					DebugLog.log("dev_a", "养客消息搜索:" + ykRemind.toString());
					dismissProgressDialog();
					switch (ykRemind.getRspCode()) {
						case "0":
							String pageNums = ykRemind.getPageNums();
							if (!TextUtils.isEmpty(pageNums)) {
								totalPages = Integer.parseInt(pageNums);
							}
							List<YkRemind.InfoBean> info = ykRemind.getInfo();
							ykRemindList = info;
							break;
						default:
							ykRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(ykRemind.getRspDesc());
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
		} else if (searchType.equals("lipei_msg_search")) {
			// Same pattern with the lipei request, list and adapter.
			ApiClient.subscribe2(ApiClient.isalesApi().searchLipeiRemind(keyword, "11", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "理赔消息搜索completed");
					dismissProgressDialog();
					if (null == lipeiRemindList || lipeiRemindList.size() == 0) {
						showEmptyState();
					} else {
						displayList = lipeiRemindList;
						resultAdapter = new LipeiRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "理赔消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					lipeiRemindList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleLipeiRemind((LipeiRemind) o);
				}

				public void handleLipeiRemind(LipeiRemind lipeiRemind) {
					DebugLog.log("dev_a", "理赔消息搜索:" + lipeiRemind.toString());
					dismissProgressDialog();
					switch (lipeiRemind.getRspCode()) {
						case "0":
							String pageComplete = lipeiRemind.getPageNums();
							if (!TextUtils.isEmpty(pageComplete)) {
								totalPages = Integer.parseInt(pageComplete);
							}
							List<LipeiRemind.InfoBean> info = lipeiRemind.getInfo();
							lipeiRemindList = info;
							break;
						default:
							lipeiRemindList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(lipeiRemind.getRspDesc());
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
		} else if (searchType.equals("hyper_msg_search")) {
			// Same pattern with the hyper body request, list and adapter.
			ApiClient.subscribe2(ApiClient.isalesApi().searchHyperBody(keyword, "12", App.userId, App.channel), new Subscriber() {
				@Override
				public void onCompleted() {
					DebugLog.log("dev_a", "回访消息搜索completed");
					dismissProgressDialog();
					if (null == hyperBodyList || hyperBodyList.size() == 0) {
						showEmptyState();
					} else {
						displayList = hyperBodyList;
						resultAdapter = new HyperBodyRemindAdapter(YkSearchActivity.this, displayList, YkSearchActivity.this.keyword);
						showResultList();
					}
				}

				@Override
				public void onError(Throwable e) {
					DebugLog.log("dev_a", "超体消息搜索error:" + e.getMessage());
					dismissProgressDialog();
					hyperBodyList = null;
					showEmptyState();
				}

				@Override
				public void onNext(Object o) {
					handleHyperBody((HyperBodyBean) o);
				}

				public void handleHyperBody(HyperBodyBean hyperBodyBean) {
					DebugLog.log("dev_a", "超体消息搜索:" + hyperBodyBean.toString());
					dismissProgressDialog();
					switch (hyperBodyBean.getRspCode()) {
						case "0":
							String pageNums = hyperBodyBean.getPageNums();
							if (!TextUtils.isEmpty(pageNums)) {
								totalPages = Integer.parseInt(pageNums);
							}
							List<HyperBodyBean.InfoBean> info = hyperBodyBean.getInfo();
							hyperBodyList = info;
							break;
						default:
							hyperBodyList = null;
							warnDialog.showCentered(R.layout.dialog_verify);
							TextView rspDesc = warnDialog.findViewById(R.id.tv_warn_msg);
							rspDesc.setText(hyperBodyBean.getRspDesc());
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
		} else {
			// no search service for this type: the progress goes and no result shows
			dismissProgressDialog();
			showEmptyState();
		}
	}

	/**
	 * Inflates one hot-word chip; clicking it fills the search box and searches at once, without
	 * the Enter or button debounce.
	 */
	private View createHotWordView(String word) {
		View view = View.inflate(this, R.layout.item_flowlayout_search, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_item_flowlayout);
		textView.setText(word);
		// The tag holds the word, so the click handler reads the value it was built with rather
		// than the view's current text.
		textView.setTag(word);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked word also becomes the keyword field so later refresh and load-more
				// reuse it.
				String keywordClicked = v.getTag().toString();
				searchEditText.setText(keywordClicked);
				keyword = keywordClicked;
				doSearch(keywordClicked);
			}
		});
		return view;
	}



	/**
	 * Writes the static type and callback before starting the activity, so onCreate sees them;
	 * they stay set for any later instance until start() is called again.
	 */
	public static void start(Context context, String type, SearchInterface callback) {
		searchType = type;
		searchCallback = callback;
		Intent intent = new Intent(context, YkSearchActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
		// FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}
}
