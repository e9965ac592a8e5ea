/*
 * Supplies a ViewPager with a fixed list of prebuilt page views: each page is added to the
 * container when it is instantiated and removed when it is destroyed, and the View itself serves
 * as the page key.
 */
package com.symerio.app.main.permission.more;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MainViewPagerAdapter extends PagerAdapter {

    // views集合
    private List<View> views;


    public MainViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page View itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }
}
