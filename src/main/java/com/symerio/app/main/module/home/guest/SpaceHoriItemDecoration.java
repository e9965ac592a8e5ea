/*
 * Item decoration that sets spaceWidth as the left offset of every item in a RecyclerView and
 * leaves the other sides at zero.
 */
package com.symerio.app.main.module.home.guest;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceHoriItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceWidth;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceWidth;
    }
}
