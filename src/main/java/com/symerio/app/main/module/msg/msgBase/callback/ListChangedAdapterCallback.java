/*
 * Turns ObservableList change events into the matching RecyclerView.Adapter notify calls, so a
 * bound list refreshes its rows whenever the list changes. A null adapter makes every callback do
 * nothing.
 */
package com.symerio.app.main.module.msg.msgBase.callback;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

public class ListChangedAdapterCallback<T>
        extends ObservableList.OnListChangedCallback<ObservableList<T>> {
    private RecyclerView.Adapter adapter;

    public ListChangedAdapterCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A change without range details rebinds every row.
     */
    @Override
    public void onChanged(ObservableList<T> sender) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * A move is reported as a removal at fromPosition and then an insertion at toPosition. For
     * example, moving 1 item from index 2 to index 5 removes row 2, then inserts at 5. Removing
     * first makes toPosition count against the shortened list.
     */
    @Override
    public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition,
                                 int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(fromPosition, itemCount);
            adapter.notifyItemRangeInserted(toPosition, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
