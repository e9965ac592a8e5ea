/*
 * Gives every RecyclerView item a left offset of the given number of pixels, so items in a
 * horizontal list sit that far apart.
 */
package com.symerio.app.main.commom.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description:RecycleView间隔
 */
public class SpaceHoriItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceHoriItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only the left side is set, so the first item is indented too and no gap follows the last
        // one.
        outRect.left = space;
    }
}
