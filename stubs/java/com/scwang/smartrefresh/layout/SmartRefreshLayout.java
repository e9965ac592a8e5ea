// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.a;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Holds one content view. Pulling down while the content is at its top starts a refresh, pulling
 * up while it is at its end starts a load more; the header / footer made by the default creators
 * show while they run.
 */
public class SmartRefreshLayout extends FrameLayout implements i {

    private static b headerCreator;
    private static a footerCreator;

    private final int pullDistance;
    private View content;
    private View header;
    private View footer;
    private d refreshListener;
    private com.scwang.smartrefresh.layout.c.b loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pullDone;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public static void setDefaultRefreshHeaderCreator(b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (headerCreator != null) {
            header = addEdge(headerCreator.a(getContext(), this).getView(), Gravity.TOP);
        }
        if (footerCreator != null) {
            footer = addEdge(footerCreator.a(getContext(), this).getView(), Gravity.BOTTOM);
        }
    }

    private View addEdge(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout a(d listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.b listener) {
        loadMoreListener = listener;
        return this;
    }

    /** setEnableLoadMore */
    public SmartRefreshLayout c(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setNoMoreData: while true, pulling up loads nothing. */
    public SmartRefreshLayout e(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** autoRefresh: starts a refresh as a pull would; false when none can start now. */
    public boolean i() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        show(header, true);
        refreshListener.b(this);
        return true;
    }

    private boolean loadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        show(footer, true);
        loadMoreListener.a(this);
        return true;
    }

    /** finishRefresh() */
    public SmartRefreshLayout g() {
        return f(true);
    }

    /** finishRefresh(success): the header goes away either way. */
    public SmartRefreshLayout f(boolean success) {
        refreshing = false;
        show(header, false);
        return this;
    }

    /** finishLoadMore() */
    public SmartRefreshLayout h() {
        return g(true);
    }

    /** finishLoadMore(success): the footer goes away either way. */
    public SmartRefreshLayout g(boolean success) {
        loading = false;
        show(footer, false);
        return this;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached after a pull was taken over, or when the content does not take the touch.
        pulled(ev);
        return true;
    }

    /** Starts at most one refresh or load more per gesture; true once one has started. */
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDone = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pullDone && content != null) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !content.canScrollVertically(-1)) {
                pullDone = i();
            } else if (dy < -pullDistance && !content.canScrollVertically(1)) {
                pullDone = loadMore();
            }
        }
        return pullDone;
    }

    /** setEnableNestedScroll */
    @Override
    public i d(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** A tuning flag of the library this app never sets; accepted and ignored. */
    @Override
    public i h(boolean enabled) {
        return this;
    }

    /** A drag rate of the library this app never sets; accepted and ignored. */
    @Override
    public i d(float rate) {
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** isEnableLoadMore */
    @Override
    public boolean k() {
        return enableLoadMore;
    }
}
