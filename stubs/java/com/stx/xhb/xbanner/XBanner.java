// Stand-in for XBanner (not served by any registry): only the members this app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of image pages, one per model given to setData. The adapter fills each page's
 * ImageView, a tap on a page calls the click listener with its position, and auto play moves
 * to the next page every few seconds.
 */
public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    /** OnItemClickListener under its short name. */
    public interface b {
        void a(XBanner banner, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /** XBannerAdapter under its short name. */
    public interface c {
        void a(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_TIME = 5000;

    private final ViewPager pager;
    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
            }
            postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per model; tips would be captions, which this app never passes. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        this.models.addAll(models);
        pager.setAdapter(new Pages());
    }

    /** setData under its short name. */
    public void a(List<?> models, List<String> tips) {
        setData(models, tips);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new Pages());
    }

    public void setmAdapter(final c adapter) {
        setmAdapter(new XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                adapter.a(banner, model, view, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemClickListener(final b listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                listener.a(banner, position);
            }
        });
    }

    /** Default, the only one used, is the pager's own slide: nothing to set. */
    public void setPageTransformer(Transformer transformer) {
    }

    /** Default, the only one used, is the pager's own slide: nothing to set. */
    public void setPageTransformer(com.stx.xhb.xbanner.transformers.a transformer) {
    }

    /** The speed of the slide between pages; the pager keeps its own. */
    public void setPageChangeDuration(int duration) {
    }

    /** startAutoPlay */
    public void a() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_PLAY_TIME);
    }

    /** stopAutoPlay */
    public void b() {
        removeCallbacks(nextPage);
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, models.get(position), view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
