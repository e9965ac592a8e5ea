/*
 * A ViewPager subclass that adds no behaviour of its own. Its two constructors allow creation both
 * from code and from XML layouts.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * @Description:首页功能模块的ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
