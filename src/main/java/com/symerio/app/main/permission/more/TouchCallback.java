/*
 * Lets items of a grid or list be dragged in all four directions and keeps the backing list in
 * step with the screen. It holds the same list object the adapter renders, reorders it by a chain
 * of swaps on each move, and tells the adapter which item moved. Swiping is off and long-press
 * dragging is disabled, so a drag starts only when other code calls startDrag on the helper.
 */
package com.symerio.app.main.permission.more;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.symerio.app.main.commom.bean.FunctionMoudleBean;

import java.util.Collections;
import java.util.List;

public class TouchCallback extends ItemTouchHelper.Callback {
    private List<FunctionMoudleBean> items;
    private RecyclerView.Adapter adapter;

    public TouchCallback(RecyclerView.Adapter adapter, List<FunctionMoudleBean> items) {
        this.adapter = adapter;
        this.items = items;
    }

    /**
     * 设置拖动和滑动方向：可向上下左右拖动，不支持滑动。
     * 方向定义在ItemTouchHelper里：
     * UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //表示上下左右拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        //绑定拖拽事件
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 拖动到其他item上时触发
     * 互调，交换两个item在数据集中的位置和item在屏幕上的位置。
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Neighbouring swaps move one item and shift the rest by one. From 1 to 4 the swaps are
        // (1,2), (2,3), (3,4): the item at 1 ends at 4 and the old items 2 to 4 move up by one,
        // which matches what notifyItemMoved reports. A single swap of 1 and 4 would not match it.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);//如果向下移动，则从上至下每个条目进行交换
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);//如果向上移动，则从下至上每个条目进行交换
            }
        }
        // The list is changed before the notify, so the rebind sees the new order; returning true
        // tells the helper the move took place.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    //滑动的时候执行的方法
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    //重写isLongPressDragEnabled()方法，可以控制是否支持长按拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        // With false, a long press does not start a drag.
        return false;
    }
}
