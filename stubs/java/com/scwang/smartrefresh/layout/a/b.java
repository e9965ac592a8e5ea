// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

/** Builds the header of every SmartRefreshLayout (DefaultRefreshHeaderCreator). */
public interface b {
    f a(Context context, i layout);
}
