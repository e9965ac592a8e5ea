// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

/** A pull-to-refresh header (RefreshHeader): the view shown above the content while refreshing. */
public interface f {
    View getView();
}
