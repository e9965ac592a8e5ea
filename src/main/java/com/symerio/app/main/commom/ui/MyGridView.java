/*
 * A GridView whose measured height covers all of its rows instead of being limited to the height
 * the parent offers.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @Description: 自定义gridview
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shift by 2 keeps the size inside the bits a MeasureSpec can hold, since its top two bits
     * carry the mode, and AT_MOST lets the grid take as much height as its rows need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可用高度测量，使全部条目展开
        int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
         // 将带入的heightMeasureSpec换成重新设置的expandSpec
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
