// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.c;

/** Told whether an AppBarLayout content allows refresh and load more (CoordinatorLayoutListener). */
public interface a {
    void a(boolean enableRefresh, boolean enableLoadMore);
}
