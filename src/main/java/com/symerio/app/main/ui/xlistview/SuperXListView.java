/*
 * Adds no members of its own; both constructors pass straight to XListView, so it gets the same
 * header and footer rows.
 */
package com.symerio.app.main.ui.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 消息列表用的XListView，行为与XListView相同
 */
public class SuperXListView extends XListView {

    public SuperXListView(Context context) {
        super(context);
    }

    public SuperXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
