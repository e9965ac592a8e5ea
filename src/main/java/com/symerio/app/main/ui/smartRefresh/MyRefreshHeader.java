/*
 * A centred row with fixed refreshing text, built entirely in code; getView returns the layout
 * itself, so the view shown is this row.
 */
package com.symerio.app.main.ui.smartRefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.f;

/**
 * 全局下拉刷新头部，SmartRefreshLayout在刷新时显示
 */
public class MyRefreshHeader extends LinearLayout implements f {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Twelve dp of vertical padding converted to pixels and truncated: density 3.0 gives 36px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
