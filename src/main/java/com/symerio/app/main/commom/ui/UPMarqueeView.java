/*
 * Cycles a list of views vertically as a ViewFlipper, switching every flipInterval milliseconds
 * with the marquee in and out animations, and reports each item click with its list position to
 * one listener.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.symerio.app.main.R;

import java.util.List;

/**
 * @Description: 上下循环滚动视图
 */
public class UPMarqueeView extends ViewFlipper {
    private Context context;
    //是否使用自定义的动画时长
    private boolean animationDurationEnabled = false;
    //开始向上滚动的时间间隔
    private int flipInterval = 4000;
    //播放动画的时间 毫秒
    private int animationDuration = 500;

    /**
     * Only one listener is held; setting another replaces it, and null stops click reporting.
     */
    private OnItemClickListener itemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        // animationDurationEnabled is still false when init runs from the constructor, so the
        // durations defined in the animation resources apply.
        if (this.animationDurationEnabled) {
            animIn.setDuration((long) this.animationDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (this.animationDurationEnabled) {
            animOut.setDuration((long) this.animationDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 设置循环滚动的视图
     *
     * @param views view
     */
    public void setViews(final List<View> views) {
        // A null or empty list returns early, leaving the current views and flipping state as they
        // were.
        if (views == null || views.size() == 0) {
            return;
        }

        this.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // position is copied into a final local on each pass so every click listener reports
            // its own index; itemClickListener is read at click time, so a listener set after
            // setViews still receives clicks.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });

            //判断布局移除已添加的布局
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            // A view that already has a parent cannot be added again; this clears that whole
            // parent, so any other views in it are removed as well.
            if (parent != null) {
                parent.removeAllViews();
            }

            addView(views.get(i));
        }

        // Flipping starts only once every view has been added.
        startFlipping();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
