/*
 * Turns a ListView into a pull-to-refresh, load-more list controlled by two enable switches and
 * two busy flags. Both switches start false, so nothing happens until the caller enables them.
 * dispatchTouchEvent tracks the vertical drag to update the header and start a refresh, while the
 * footer click and the idle-at-end check start a load; both report to the XListViewListener. The
 * caller ends them with stopRefresh, stopLoadMore or resetState, and neither action starts while
 * the other is running.
 */
package com.symerio.app.main.ui.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载的ListView。A header row sits at position 0 (so list positions run one ahead
 * of the data) and shows the refresh state while pulled; the footer row loads more when tapped
 * or when the list comes to rest at its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新数据";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_MORE = "加载更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";
    /**
     * 下拉超过此距离(dp)松手即刷新
     */
    private static final int PULL_DISTANCE_DP = 60;

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 底部加载更多行，禁用后点击不再加载
     */
    public LinearLayout footerView;
    private TextView footerText;
    private TextView headerText;
    private XListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    /**
     * Each busy flag is set when its action starts and cleared only by stopRefresh or
     * stopLoadMore, so no second refresh or load starts until the caller stops the first.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Null until updateRefreshTime runs; after that every header text gets a second line with it.
     */
    private String refreshTime;
    /**
     * Raw screen Y of the last ACTION_DOWN, the origin the pull distance is measured from.
     */
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout headerView = new LinearLayout(context);
        headerText = createRowText(context);
        headerText.setVisibility(GONE);
        headerView.addView(headerText);
        // Added as not selectable, so taps on the header row do nothing.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerText = createRowText(context);
        footerText.setText(TEXT_MORE);
        footerText.setVisibility(GONE);
        footerView.addView(footerText);
        // The whole footer row is the click target; startLoadMore itself ignores the tap when
        // loading is disabled or either action is running.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // super is called because this class's setOnScrollListener only stores the caller's
        // listener; the list must be its own listener to run the end-of-list check.
        super.setOnScrollListener(this);
    }

    private TextView createRowText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Enabling shows the footer as "加载更多"; disabling only stops loading and leaves the footer
     * as it is, so a "没有更多了" set before or after stays visible.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // If a load is still running when loading is enabled again, the footer keeps showing
            // the loading text.
            footerText.setText(loading ? TEXT_LOADING : TEXT_MORE);
            footerText.setVisibility(VISIBLE);
        }
    }

    public void setFooterText(String text) {
        footerText.setText(text);
        footerText.setVisibility(VISIBLE);
    }

    public void showFooter() {
        footerText.setVisibility(VISIBLE);
    }

    public void hideFooter() {
        footerText.setVisibility(GONE);
    }

    public void hideHeader() {
        headerText.setVisibility(GONE);
    }

    public void showNoMore() {
        setFooterText(TEXT_NO_MORE);
    }

    /**
     * 按当前状态重设底部文字：可加载时为"加载更多"，否则保留已设的文字
     */
    public void refreshFooter() {
        if (pullLoadEnable) {
            // Goes through setFooterText, which also makes the footer visible again after
            // hideFooter.
            setFooterText(loading ? TEXT_LOADING : TEXT_MORE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        // With loading disabled, the footer text already set, such as the no-more text, is left as
        // it is.
        if (pullLoadEnable) {
            footerText.setText(TEXT_MORE);
        }
    }

    /**
     * 结束刷新和加载状态
     */
    public void resetState() {
        stopRefresh();
        stopLoadMore();
    }

    public void finishLoad() {
        resetState();
    }

    /**
     * 记下当前时间为最后刷新时间，下拉时显示
     */
    public void updateRefreshTime() {
        // Formatted to the minute with a fixed Chinese locale, so the header shows the same format
        // whatever the device locale.
        refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public void setRefreshTime() {
        updateRefreshTime();
    }

    private void showHeader(String text) {
        // The time goes on a second line; before the first update the header shows only the status
        // text.
        headerText.setText(refreshTime == null ? text : text + "\n最后更新：" + refreshTime);
        headerText.setVisibility(VISIBLE);
    }

    private void startRefresh() {
        refreshing = true;
        showHeader(TEXT_REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        setFooterText(TEXT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Watches every touch, including those a row consumes: a pull down from the top past
     * PULL_DISTANCE_DP refreshes on release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean canPull = pullRefreshEnable && !refreshing && !loading && getFirstVisiblePosition() == 0;
        float distance = ev.getRawY() - downY;
        // The threshold scales with density: at 3.0 a pull must go past 180px.
        boolean farEnough = distance > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward drags that start while a pull is allowed update the header; it
                // switches to the release text once past the threshold.
                if (canPull && distance > 0) {
                    showHeader(farEnough ? TEXT_RELEASE : TEXT_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never refreshes, even past the threshold; on any other end the header
                // is hidden unless a refresh is running, so a refresh already started keeps its
                // header.
                if (canPull && farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list's own listener stays in place; the caller's is called from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when scrolling stops with
        // the footer as the last visible row; startLoadMore then applies its own guards.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
