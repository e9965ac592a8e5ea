// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

/** A load-more footer (RefreshFooter): the view shown below the content while more is loading. */
public interface e {
    View getView();
}
