/*
 * Draws a drawable divider after each visible child of a RecyclerView: below children for
 * orientation 1, to the right for orientation 0. getItemOffsets reserves exactly the divider's
 * intrinsic height or width after each item, and the draw methods paint the drawable into that
 * reserved gap. Both must therefore use the same dimension.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symerio.app.main.R;

/**
 *  描述：  分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            R.drawable.shape_agent
    };
    private Drawable divider;
    // 方向：0 横向列表，1 纵向列表
    private int orientation;
    public DividerItemDecoration(Context context, int drawableRes, int orientation) {
        divider = ContextCompat.getDrawable(context, drawableRes);
        this.setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Values other than 0 and 1 are rejected, because onDraw and getItemOffsets test only for
        // 1 and treat anything else as horizontal.
        if(orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if(this.orientation == 1) {
            this.drawVertical(canvas, parent);
        } else {
            this.drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            // The cast assumes each child carries RecyclerView layout params, so margins can be
            // read.
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams)child.getLayoutParams();
            // A child whose bottom is 100, with bottom margin 4 and a divider of intrinsic height
            // 2, gets the divider drawn from 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams)child.getLayoutParams();
            // Mirrors drawVertical: the strip starts after the child's right edge and right
            // margin, is as wide as the drawable, and spans the padded height.
            int left = child.getRight() + params.rightMargin;
            int right = left + this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(this.orientation == 1) {
            // Leaves room below each item equal to the divider height; the horizontal case
            // reserves the divider width on the right.
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }

    }
}
