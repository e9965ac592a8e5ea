/*
 * Shows renewal reminders in a paged pull-to-refresh list. It also offers a filter popup that
 * opens a search screen. loadData requests page currentPage, and handleRemindResult either
 * replaces renewalInfos (page 1) or appends to it. onCompleted then calls updateListView, which
 * rebuilds the adapter, installs the pull listeners and jumps to the new page. renewalInfos,
 * currentPage and totalPages are shared by the pull listener, the loader and the item-click
 * handler. The popup keeps one type tag and one time tag in selectedType and selectedTime, and its
 * OK button passes them on.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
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
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.RenewalRemindAdapter;
import com.symerio.app.main.module.msg.bean.RenewalRemind;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RenewalRemindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_renewal)
    XListView lvRenewal;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    private RenewalRemindAdapter adapter;
    private List<RenewalRemind.InfoBean> renewalInfos = new ArrayList<>();
    /**
     * Set from the response's pageNums on every load. It stays 0 until the first response arrives.
     */
    private int totalPages;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_renewal)
    RelativeLayout rlRenewal;
    private ProportionalDialog verifyDialog;
    /**
     * Limits the popup width calculation to the first opening. Later openings reuse popupWidth.
     */
    private boolean isFirstShow = true;
    private PopupWindow filterPopup;
    private int popupWidth;
    /**
     * Empty string or null means no type is chosen. This value and selectedTime outlive the popup,
     * so a reopened popup shows the previous choice.
     */
    private String selectedType;
    /**
     * Replaced on every opening, so reset and single-choice handling act only on the tags of the
     * popup currently shown.
     */
    private List<View> typeViews;
    private List<View> timeViews;
    private String selectedTime;
    //下拉刷新上啦加载
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Clears the shared list and notifies the current adapter so old rows disappear before
            // the reply. Loading then restarts at page 1.
            renewalInfos.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // The page number is raised before it is checked. With totalPages 3, going from page 2
            // loads page 3, while going from page 3 moves to 4 and sends nothing.
            currentPage++;
            if (totalPages >= currentPage) {
                loadData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_remind);
        ButterKnife.bind(this);
        // Starts the first request. currentPage begins at 1, so handleRemindResult will replace
        // the list.
        loadData();
        verifyDialog = new ProportionalDialog(this);
    }

    private void updateListView() {
        // Load-more is switched on each time and then switched off again below when the last page
        // is reached.
        lvRenewal.setPullRefreshEnable(true);
        lvRenewal.setPullLoadEnable(true);
        // When there are no rows, the list and the filter button are hidden. The no-message layout
        // is shown instead, and clicking it reloads.
        if (renewalInfos == null || renewalInfos.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
            tvSelect.setVisibility(View.VISIBLE);
        }
        // The footer and load-more change only on an exact match. For example, with a single page
        // of results, load-more is off right after the first load.
        if (currentPage == totalPages) {
            lvRenewal.setFooterText("没有更多了");
            lvRenewal.setPullLoadEnable(false);
        }
        lvRenewal.stopRefresh();
        lvRenewal.stopLoadMore();
        lvRenewal.updateRefreshTime();
        lvRenewal.setXListViewListener(refreshListener);
        // A new adapter is built each time because a page-1 load replaces the renewalInfos object,
        // and an older adapter would still hold the old list.
        adapter = new RenewalRemindAdapter(this, renewalInfos);
        lvRenewal.setAdapter(adapter);
        // Treats each page as 10 rows. After page 3 arrives, the list scrolls to position 20, the
        // first row of that page.
        lvRenewal.setSelection((currentPage - 1) * 10);
        lvRenewal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // List positions are one ahead of renewalInfos
                                                 // because of the header row, so position 1 is the
                                                 // first entry. Entries without an identification do
                                                 // nothing when clicked.
                                                 if (TextUtils.isEmpty(renewalInfos.get(position - 1).getIdentification())) {
                                                     return;
                                                 }
                                                 // Entries whose internalGoto is "complaintOrder"
                                                 // open RenewalDetailsActivity. All others open
                                                 // ServiceRenewalDetailsActivity, and both screens
                                                 // get the identification and internalGoto.
                                                 if ("complaintOrder".equals(renewalInfos.get(position - 1).getInternalGoto())) {
                                                     RenewalDetailsActivity.start(RenewalRemindActivity.this, renewalInfos.get(position - 1).getIdentification(), renewalInfos.get(position - 1).getInternalGoto());
                                                 } else {
                                                     ServiceRenewalDetailsActivity.start(RenewalRemindActivity.this, renewalInfos.get(position - 1).getIdentification(), renewalInfos.get(position - 1).getInternalGoto());
                                                 }
                                             }
                                         }
        );
    }
    /**
     * Page being shown or requested. It is shared by the pull listener, the loader, the item
     * positions and the scroll target.
     */
    private int currentPage = 1;

    private void loadData() {
        ApiClient.subscribe2(ApiClient.isalesApi().getRenewalReminds(App.userId, App.channel, 3, currentPage), new Subscriber() {
            private void handleRemindResult(RenewalRemind remind) {
                // Parsed before rspCode is checked, so a missing or non-numeric pageNums makes
                // parseInt throw even on an error response.
                totalPages = Integer.parseInt(remind.getPageNums());
                switch (remind.getRspCode()) {
                    case "0":
                        // Page 1 replaces the list, and a null info becomes an empty list so the
                        // empty state shows. Later pages are added to the end in order.
                        if (currentPage == 1) {
                            renewalInfos = remind.getInfo() != null ? remind.getInfo() : new ArrayList<RenewalRemind.InfoBean>();
                        } else {
                            List<RenewalRemind.InfoBean> info = remind.getInfo();
                            renewalInfos.addAll(info);
                        }
                        break;
                    default:
                        // On a non-"0" code the rows stay as they were, and the service's rspDesc
                        // is shown in the reusable verify dialog.
                        verifyDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) verifyDialog.findViewById(R.id.tv_warn_msg)).setText(remind.getRspDesc());
                        verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                verifyDialog.dismiss();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onCompleted() {
                // The list is rebuilt only when the stream completes, not in onNext, so rows
                // appear after the whole response is handled.
                updateListView();
            }

            // Errors are logged, the indicators stop and a failed later page is rolled back. The
            // list keeps what it had.
            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                lvRenewal.stopRefresh();
                lvRenewal.stopLoadMore();
                // For example, if page 3 fails, currentPage goes back to 2, so the next load-more
                // asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onNext(Object object) {
                handleRemindResult((RenewalRemind) object);
            }
        });
    }

    /**
     * Clicks on these three views are routed here by the view binding.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // The empty-state layout works as a retry and does the same as a pull refresh.
                renewalInfos.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadData();
                break;
            case R.id.tv_select:
                showFilterPopup();
                break;
        }
    }

    /**
     * The popup and its tags are built anew on every open. Width is set up only on the first open;
     * the tag-view lists are renewed on every open.
     */
    private void showFilterPopup() {
        // The popup content is inflated fresh, so the two FlowLayouts start empty before tags are
        // added.
        View view = View.inflate(this, R.layout.pop_renewal_filter, null);
        FlowLayout level = (FlowLayout) view.findViewById(R.id.fl_pop_level);
        FlowLayout birth = (FlowLayout) view.findViewById(R.id.fl_pop_birth);
        String[] typeTabs = new String[]{"服务通知", "服务反馈", "投诉通知", "投诉反馈"};
        String[] time = new String[]{"一周以内", "三个月以内", "六个月以内", "一年以内", "一年以上"};
        if (isFirstShow) {
            // The popup takes 31/36 of the screen width. For example, a 1080-pixel-wide screen
            // gives 930.
            popupWidth = ScreenUtils.getScreenWidth(this) * 31 / 36;
        }
        // The lists must exist before createFilterItem adds to them.
        typeViews = new ArrayList<>();
        timeViews = new ArrayList<>();
        //添加标签类型
        for (int i = 0; i < typeTabs.length; i++) {
            level.addView(createFilterItem(typeTabs[i],"type"));
        }
        for (int i = 0; i < time.length; i++) {
            birth.addView(createFilterItem(time[i],"time"));
        }

        // The popup is full height, popupWidth wide and anchored to the right edge. Being
        // focusable lets it receive the back key.
        filterPopup = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // dismisses it.
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        //设置弹出动画
        filterPopup.setAnimationStyle(R.style.pop_right_in);
        filterPopup.showAtLocation(tvSelect, Gravity.RIGHT, 0, 0);
        // Dims the window behind the popup. The dismiss listener restores full alpha, so every way
        // of closing the popup undoes the dimming.
        ScreenUtils.backgroundAlpha(this, 0.5f);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(RenewalRemindActivity.this, 1f);
            }
        });
        //点击返回键 弹框消失
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The back key is caught on the popup content, which is why the view is made focusable in
        // touch mode above.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_pop_reset).setOnClickListener(popupClickListener);
        view.findViewById(R.id.tv_pop_ok).setOnClickListener(popupClickListener);
        view.findViewById(R.id.iv_pop_back).setOnClickListener(popupClickListener);
        isFirstShow = false;
    }
    /**
     * One shared listener that reads the current filterPopup and the current tag lists, so it
     * follows whichever popup is open.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                //关闭按钮
                case R.id.iv_pop_back:
                    filterPopup.dismiss();
                    break;
                //重置所有选项
                case R.id.tv_pop_reset:
                    // Reset clears both groups and both stored values but leaves the popup open.
                    for (View item :
                            typeViews) {
                        item.setSelected(false);
                    }
                    for (View item :
                            timeViews) {
                        item.setSelected(false);
                    }
                    selectedType = "";
                    selectedTime = "";
                    break;
                //确认
                case R.id.tv_pop_ok:
                    // The popup closes first. With nothing chosen, a toast asks for a condition
                    // and no search opens.
                    filterPopup.dismiss();
                    if (TextUtils.isEmpty(selectedType) && TextUtils.isEmpty(selectedTime)) {
                        ToastUtils.showShort("请选择筛选条件");
                        return;
                    }
                    // Both values go to tracking and to SearchRenewalActivity as "type" and
                    // "time". Either one may be empty or never set.
                    Map<String, Object> map = new HashMap<>();
                    map.put("messageType", selectedType);
                    map.put("time", selectedTime);
                    EventTracker.trackEvent(RenewalRemindActivity.this, ClickLabels.RENEWAL_REMIND, ClickLabels.RENEWAL_REMIND_FILTER, map);
                    Intent intent = new Intent(RenewalRemindActivity.this, SearchRenewalActivity.class);
                    intent.putExtra("type", selectedType);
                    intent.putExtra("time", selectedTime);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Builds one tag view and registers its TextView in the list for its group, which must already
     * exist. Width is (popupWidth - 108dp) / 2; for example, 930 px at density 3 gives (930 - 324)
     * / 2 = 303 px.
     */
    private View createFilterItem(String text, String tab) {
        View view = View.inflate(this, R.layout.item_renewal_pop, null);
        TextView item = (TextView) view.findViewById(R.id.tv_renewal_pop);
        item.setWidth((popupWidth - DensityUtil.dip2px(this, 108)) / 2);
        // Pre-selects the tag whose text matches the stored choice, which restores the selection
        // from an earlier opening.
        item.setSelected(text.equals("type".equals(tab) ? selectedType : selectedTime));
        if ("type".equals(tab)) {
            typeViews.add(item);
        } else {
            timeViews.add(item);
        }
        item.setText(text);
        // The tag tells the click handler which group the view belongs to and which stored value
        // to change.
        item.setTag(tab);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ((TextView) v).getText().toString();
                String tab = v.getTag().toString();
                // Clicking a selected tag clears it and its stored value. Clicking another tag
                // deselects the rest of its group, selects itself and stores its text, so each
                // group holds at most one choice.
                if (v.isSelected()) {
                    v.setSelected(false);
                    if (tab.equals("type")) {
                        selectedType= "";
                    } else {
                        selectedTime = "";
                    }
                } else {
                    if (tab.equals("type")) {
                        for (View item :
                                typeViews) {
                            item.setSelected(false);
                        }
                        selectedType = content;
                    } else {
                        for (View item :
                                timeViews) {
                            item.setSelected(false);
                        }
                        selectedTime = content;
                    }
                    v.setSelected(true);
                }
            }
        });
        // Returns the inflated wrapper, which goes into the FlowLayout, while the lists hold the
        // inner TextViews.
        return view;
    }

}
