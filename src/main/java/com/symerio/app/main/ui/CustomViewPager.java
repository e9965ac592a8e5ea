/*
 * A ViewPager whose swipe paging can be switched off at runtime with setScroll; while it is off,
 * the pager neither intercepts nor handles touches, so they reach its children.
 */
package com.symerio.app.main.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean scrollEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置是否可以滑动
	 */
	public void setScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollEnabled) {

			return super.onTouchEvent(event);
		} else {
			// The event is reported as not handled, so the pager does not page.
			return false;
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 启用滑动时，交给父类的方法处理
		if (scrollEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		// 禁用滑动时，不拦截事件
		return false;
	}
}
