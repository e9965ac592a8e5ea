// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

/** The refresh kernel (RefreshKernel): gives the layout it drives. */
public interface h {
    i a();
}
