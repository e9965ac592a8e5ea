// Stand-in for FlycoTabLayout (not served by any registry): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable row of tabs titled by a ViewPager's adapter. Tapping a tab shows its page; turning
 * the page marks its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabs;
    private final float dividerPadding;
    private final float textSize;
    private float tabPadding;
    private ViewPager pager;
    private OnTabSelectListener listener;
    private int current;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        a();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** notifyDataSetChanged: rebuilds the tabs from the adapter's page titles. */
    public void a() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs here, whereas the library's setViewPager
        // throws an IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != current) {
                        pager.setCurrentItem(position);
                        if (listener != null) {
                            listener.a(position);
                        }
                    } else if (listener != null) {
                        listener.b(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        current = pager.getCurrentItem();
        updateTabs();
    }

    /**
     * Only the text colour marks the current tab; this stub draws no indicator, underline or
     * divider, as the library does.
     */
    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tab.setTextColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    /** In pixels. */
    public float getTabPadding() {
        return tabPadding;
    }

    /** In dp. */
    public void setTabPadding(float dp) {
        tabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        updateTabs();
    }

    /** In pixels. */
    public float getDividerPadding() {
        return dividerPadding;
    }

    /** In pixels. */
    public float getTextsize() {
        return textSize;
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updateTabs();
    }

    /**
     * Empty here. The library scrolls the tab strip and slides its indicator while the page moves,
     * but this stub marks the tab only once onPageSelected fires.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
