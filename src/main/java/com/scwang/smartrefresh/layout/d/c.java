/*
 * Connects the scroll offset of an AppBarLayout inside a CoordinatorLayout to a callback. The
 * public a() acts only when the content view is a CoordinatorLayout. It first calls d(false) on
 * the i instance obtained from the kernel. It then attaches an offset listener to each
 * AppBarLayout among that layout's direct children. On every offset change the listener reports
 * two booleans to the callback, both derived from the offset, the bar's total scroll range and
 * refreshLayout.k().
 */
package com.scwang.smartrefresh.layout.d;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;

/**
 * AppBarLayout 兼容工具类
 */

public class c {

    /**
     * @param contentView    显示的内容
     * @param refreshKernel  刷新内核
     */
    public static void a(View contentView, h refreshKernel, com.scwang.smartrefresh.layout.c.a callback) {
        // Any Throwable raised while hooking is swallowed, so the content is left unhooked with no
        // report.
        try {
            if (contentView instanceof CoordinatorLayout) {
                refreshKernel.a().d(false);
                a((ViewGroup)contentView, refreshKernel.a(), callback);
            }
        } catch (Throwable e) {
        }
    }

    private static void a(ViewGroup parent, final i refreshLayout, final com.scwang.smartrefresh.layout.c.a callback) {
        // Only direct children are scanned, from last to first, so an AppBarLayout nested deeper
        // is never found.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = ((AppBarLayout) child);
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The offset is 0 when the bar is fully expanded and negative while it
                        // collapses, so >= 0 means expanded. For the second flag, take a range of
                        // 200 and an offset of -200: 200 + -200 = 0 <= 0, and the flag is true
                        // only if k() is also true.
                        callback.a(verticalOffset >= 0, refreshLayout.k() && (appBarLayout.getTotalScrollRange() + verticalOffset <= 0));
                    }
                });
            }
        }
    }
}
