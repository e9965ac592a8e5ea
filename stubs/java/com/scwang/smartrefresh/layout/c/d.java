// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

/** Called when the user pulls down at the top of the content (OnRefreshListener). */
public interface d {
    void b(i refreshLayout);
}
