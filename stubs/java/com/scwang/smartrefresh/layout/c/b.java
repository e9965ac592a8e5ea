// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

/** Called when the user pulls up past the end of the content (OnLoadMoreListener). */
public interface b {
    void a(i refreshLayout);
}
