// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** Builds the footer of every SmartRefreshLayout (DefaultRefreshFooterCreator). */
public interface a {
    e a(Context context, i layout);
}
