/*
 * A centred row with fixed loading text, built entirely in code; getView returns the layout
 * itself, so the view shown is this row.
 */
package com.symerio.app.main.ui.smartRefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;

/**
 * 全局上拉加载底部，SmartRefreshLayout在加载更多时显示
 */
public class MyRefreshFooter extends LinearLayout implements e {

    public MyRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Twelve dp of vertical padding converted to pixels and truncated: density 2.0 gives 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
