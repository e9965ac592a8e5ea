/*
 * A WebView that can cap its own measured height: after the normal measure pass, any height above
 * the configured maximum is replaced by that maximum, and the width is kept.
 */
package com.symerio.app.main.module.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView{
	
	/**
	 * -1 means no cap; any value of 0 or more applies from the next measure pass.
	 */
	private int maxHeight = -1;

	public MyWebView(Context context) {
		super(context);
	}
	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置最大高度
	 * @param maxHeight
	 */
	public void setMaxHeight(int maxHeight){
		this.maxHeight = maxHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(maxHeight > -1){
			// With maxHeight 600, a page measuring 900 reports 600.
			if(getMeasuredHeight() > maxHeight){
				setMeasuredDimension(getMeasuredWidth(), maxHeight);
			}
		}
		
	}

}
