/*
 * Shows a paged list of renewal reminders that the user can narrow by one type label and one time
 * label. loadData requests the page in pageNum with typeFilter and timeFilter. handleResponse
 * replaces infoList on page 1 and appends to it on later pages. onCompleted and onError both end
 * in refreshView, which rebuilds the adapter and sets the empty or list state. The filter popup
 * edits typeFilter and timeFilter in place, and its OK button restarts loading from page 1.
 * Pull-to-refresh and tapping the empty view also restart from page 1, while load-more raises
 * pageNum.
 */
package com.symerio.app.main.module.msg.chird;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.RenewalRemindAdapter;
import com.symerio.app.main.module.msg.bean.RenewalRemind;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchRenewalActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_renewal)
    XListView lvRenewal;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    /**
     * Filter values sent with every request. They start from the "type" and "time" intent extras,
     * which are null if absent. Item taps set them, and reset or deselecting sets them to "".
     */
    private String typeFilter;
    private String timeFilter;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_renewal)
    RelativeLayout rlRenewal;

    /**
     * Rows on screen. A page-1 response swaps in a new list object, so anything holding the old
     * list must be rebuilt; refreshView does this for the adapter.
     */
    private List<RenewalRemind.InfoBean> infoList = new ArrayList<>();
    private ProportionalDialog warnDialog;
    /**
     * Page count from the latest response. Compared with pageNum to decide when load-more stops.
     */
    private int totalPages;
    private RenewalRemindAdapter adapter;
    private PopupWindow filterPopup;
    /**
     * Filter popup width in pixels, computed on the first open only. It also sizes every filter
     * item.
     */
    private int popupWidth;
    /**
     * Each list holds the one current filter value copied in loadData. createFilterItem reads them
     * to preselect the matching label when the popup opens.
     */
    private List<String> selectedTypes;
    private List<String> selectedTimes;
    private boolean firstOpen = true;
    /**
     * Text views of the popup now open. A tap can deselect their siblings and reset can clear them
     * all. They are emptied and refilled each time the popup is built.
     */
    private List<View> typeViews;
    private List<View> timeViews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_remind);
        ButterKnife.bind(this);
        selectedTimes=new ArrayList<>();
        selectedTypes=new ArrayList<>();
        typeFilter=getIntent().getStringExtra("type");
        timeFilter=getIntent().getStringExtra("time");
        loadData();
        warnDialog=new ProportionalDialog(this);
    }
    /**
     * Runs after each response completes or fails. The adapter is recreated every time because
     * page 1 replaces infoList with a new list object.
     */
    private void refreshView() {
        lvRenewal.setPullRefreshEnable(true);
        lvRenewal.setPullLoadEnable(true);
        // With no rows, the filter button is hidden along with the list, so filters can't be
        // changed from the empty state.
        if (infoList==null|| infoList.size()==0){
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
        } else {
            //有數據
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
            tvSelect.setVisibility(View.VISIBLE);
        }
        // On the last page the footer shows an end-of-list text and load-more is turned off. The
        // calls above turn it back on on every refresh.
        if (pageNum==totalPages) {
            lvRenewal.setFooterText("没有更多了");
            lvRenewal.setPullLoadEnable(false);
        }
        lvRenewal.stopRefresh();
        lvRenewal.stopLoadMore();

        lvRenewal.updateRefreshTime();
        lvRenewal.setXListViewListener(listListener);

        adapter = new RenewalRemindAdapter(SearchRenewalActivity.this, infoList);
        lvRenewal.setAdapter(adapter);

        // Scrolls to the first row of the page just loaded, e.g. pageNum 3 gives position 20 and
        // page 1 gives the top.
        lvRenewal.setSelection((pageNum-1)*10);

        lvRenewal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one higher than infoList indices, so position 1 is infoList
                // index 0. Rows with an empty identification do nothing.
                if (!TextUtils.isEmpty(infoList.get(position-1).getIdentification())) {
                    // A "complaintOrder" target opens RenewalDetailsActivity. Any other target
                    // opens ServiceRenewalDetailsActivity, and both get the identification and
                    // target.
                    if ("complaintOrder".equals(infoList.get(position-1).getInternalGoto())) {
                        RenewalDetailsActivity.start(SearchRenewalActivity.this, infoList.get(position - 1).getIdentification(), infoList.get(position - 1).getInternalGoto());
                    } else {
                        ServiceRenewalDetailsActivity.start(SearchRenewalActivity.this,infoList.get(position - 1).getIdentification(), infoList.get(position - 1).getInternalGoto());
                    }
                }
            }
        });
    }

    private XListView.XListViewListener listListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // The list is emptied before the request, so the screen shows no stale rows while page
            // 1 loads.
            infoList.clear();
            adapter.notifyDataSetChanged();
            pageNum=1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // Advances first, then requests only while the new page is within totalPages; e.g.
            // totalPages 3 and pageNum going 3 to 4 sends nothing.
            pageNum++;
            if (totalPages>=pageNum) {
                loadData();
            }
        }
    };
    /**
     * One-based page index shared by the listeners, loadData, handleResponse and refreshView.
     */
    private int pageNum=1;
    private void loadData() {
        // Every load copies the current filters into the preselect lists. The popup then opens
        // showing the filters that the visible data was fetched with.
        selectedTypes.clear();
        selectedTimes.clear();
        selectedTypes.add(typeFilter);
        selectedTimes.add(timeFilter);
        // The page number is sent as text, along with both filter values exactly as they stand
        // (null, "" or a label).
        ApiClient.subscribe2(ApiClient.api().getRenewalRemindList("10", App.channel,"3",pageNum+"",typeFilter,timeFilter),
                new Subscriber() {
            @Override
            public void onCompleted() {
                refreshView();
            }
            @Override
            public void onError(Throwable e) {
                // Undoes the load-more increment, so the next load-more asks for the same page
                // again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshView();
            }
            @Override
            public void onNext(Object o) {
                handleResponse((RenewalRemind)o);
            }
            public void handleResponse(RenewalRemind response){
                // Read before the response code is checked. A non-numeric page count throws
                // NumberFormatException here.
                totalPages= Integer.parseInt(response.getPageNums());
                switch (response.getRspCode()) {
                    case "0":
                        // Page 1 replaces the list, and a null info becomes an empty list so
                        // refreshView shows the empty state. Later pages append to the current
                        // list.
                        if (pageNum==1){
                            infoList=response.getInfo() != null ? response.getInfo() : new ArrayList<RenewalRemind.InfoBean>();
                        }else {
                            List<RenewalRemind.InfoBean> renewalRemindList = response.getInfo();
                            infoList.addAll(renewalRemindList);
                        }
                        break;
                    default:
                        // Any code other than "0" leaves the list as it was and shows the server's
                        // description in a dialog with a single dismiss button.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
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

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg,R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // Tapping the empty view retries from page 1 with the current filters.
                infoList.clear();
                adapter.notifyDataSetChanged();
                pageNum=1;
                loadData();
                break;
            case R.id.tv_select:
                // 显示筛选条件
                showFilterPopup();
                break;
        }
    }

    private void showFilterPopup() {
        // A fresh popup view is inflated on every open, so its item views are new each time.
        View popView= View.inflate(this,R.layout.pop_renewal_filter,null);
        FlowLayout fl_level= (FlowLayout) popView.findViewById(R.id.fl_pop_level);
        FlowLayout fl_birth= (FlowLayout) popView.findViewById(R.id.fl_pop_birth);
        String[] levels=new String[]{"服务通知","服务反馈","投诉通知","投诉反馈"};
        String[] births=new String[]{"一周以内","三个月以内","六个月以内","一年以内","一年以上"};
        // Width is fixed on the first open: e.g. a 1080 px wide screen gives 1080*31/36 = 930 px.
        if (firstOpen){
            // 获取屏幕宽度,根据屏幕宽度设定筛选菜单的宽度
            popupWidth = ScreenUtils.getScreenWidth(this)*31/36;
            typeViews =new ArrayList<View>();
            timeViews =new ArrayList<View>();
        }
        // Drops the views of the previous popup before createFilterItem adds the new ones.
        typeViews.clear();
        timeViews.clear();
        for (int i = 0; i < levels.length; i++) {
            View item = createFilterItem(levels[i], "type");
            fl_level.addView(item);
        }
        for (int i = 0; i < births.length; i++) {
            View item = createFilterItem(births[i], "time");
            fl_birth.addView(item);
        }
        // Full height and popupWidth wide, anchored to the right edge. Focus plus a background
        // drawable lets outside touches and the back key dismiss it.
        filterPopup = new PopupWindow(popView,popupWidth, ViewGroup.LayoutParams.FILL_PARENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        filterPopup.setAnimationStyle(R.style.pop_right_in);
        filterPopup.showAtLocation(tvSelect, Gravity.RIGHT,0,0);
        // Dims the activity behind the popup to half alpha. The dismiss listener restores full
        // alpha however the popup closes.
        ScreenUtils.backgroundAlpha(this,0.5f);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(SearchRenewalActivity.this,1.0f);
            }
        });
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // popView must be focusable in touch mode to receive the back key, which closes the popup.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        popView.findViewById(R.id.tv_pop_reset).setOnClickListener(popClickListener);
        popView.findViewById(R.id.tv_pop_ok).setOnClickListener(popClickListener);
        popView.findViewById(R.id.iv_pop_back).setOnClickListener(popClickListener);
        firstOpen=false;
    }

    /**
     * Handles the popup's buttons. Closing with the back icon doesn't reload, but filter changes
     * made by item taps stay in typeFilter and timeFilter and are used by the next load.
     */
    private View.OnClickListener popClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pop_back:
                    filterPopup.dismiss();
                    break;
                // Reset clears all highlights and both filters but keeps the popup open and
                // doesn't reload; only OK fetches data.
                case R.id.tv_pop_reset:
                    // 清空
                    for (View typeView : typeViews) {
                        typeView.setSelected(false);
                    }
                    for (View timeView : timeViews) {
                        timeView.setSelected(false);
                    }
                    typeFilter="";
                    timeFilter="";
                    break;
                // Dismisses, empties the list and fetches page 1 with the chosen filters.
                case R.id.tv_pop_ok:
                    filterPopup.dismiss();
                    infoList.clear();
                    adapter.notifyDataSetChanged();
                    pageNum=1;
                    loadData();
                    break;
            }
        }
    };

    private View createFilterItem(String text,String kindOf) {
        View popItem = View.inflate(this, R.layout.item_renewal_pop, null);
        TextView item= (TextView) popItem.findViewById(R.id.tv_renewal_pop);
        // Each item is (popupWidth - 108dp in pixels) / 2 wide, e.g. (930 - 324) / 2 = 303 px at 3
        // px per dp.
        item.setWidth((popupWidth-DensityUtil.dip2px(this,108))/2);
        item.setSelected(false);
        if ("type".equals(kindOf)){
            typeViews.add(item);
            // Preselects the label equal to the filter used by the last load. The tag set below
            // records which group the item belongs to for the click handler.
            if (selectedTypes!=null&&selectedTypes.size()!=0&&selectedTypes.contains(text)){
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        } else {
            timeViews.add(item);
            if (selectedTimes!=null&&selectedTimes.size()!=0&&selectedTimes.contains(text)){
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        item.setText(text);
        item.setTag(kindOf);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();
                String kind=v.getTag().toString();
                // Single choice per group. Tapping the chosen label clears that filter to "".
                // Tapping another label clears its group's highlights, then selects it and stores
                // its text as the filter.
                if (v.isSelected()) {
                    v.setSelected(false);
                    if (kind.equals("type")){
                        typeFilter="";
                    }else {
                        timeFilter="";
                    }
                } else {
                    if (kind.equals("type")){
                        for (View typeView : typeViews) {
                            typeView.setSelected(false);
                        }
                        typeFilter=text;
                    }else {
                        for (View timeView : timeViews) {
                            timeView.setSelected(false);
                        }
                        timeFilter=text;
                    }
                    v.setSelected(true);
                }
            }
        });
        return popItem;
    }
}
