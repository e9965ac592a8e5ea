/*
 * Shows a list of MsgBaseInfoBean rows through data binding, using a single layout for every row,
 * and passes taps and long presses on to an ItemClickListener. The adapter keeps the caller's list
 * reference, so the list's owner must send notify calls when it changes, for example through
 * ListChangedAdapterCallback.
 */
package com.symerio.app.main.module.msg.msgBase.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.ClickUtils;
import com.symerio.app.main.databinding.ItemMsgBaseBinding;
import com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean;

import java.util.List;

/**
 * 当前模块的adapter
 */
public class MsgBaseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MsgBaseInfoBean> items;

    public interface ItemClickListener {
        void onItemClick(View anchorView, int position);

        boolean onItemLongClick(View anchorView, int position);
    }

    /**
     * May stay null. Then taps are ignored and long presses return false.
     */
    private ItemClickListener listener;
    public void setListener(ItemClickListener listener) {
        this.listener=listener;
    }

    /**
     * items may be null, and getItemCount then reports 0 rows.
     */
    public MsgBaseAdapter(Context context, List<MsgBaseInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public class ItemMsgBaseInfoBeanAdapterHolder extends RecyclerView.ViewHolder {
        public ItemMsgBaseBinding binding;

        public ItemMsgBaseInfoBeanAdapterHolder(ItemMsgBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemMsgBaseBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The id is the row's position, so ids shift whenever rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Inflates the same layout whatever the view type. The false flag leaves attaching the view to
     * RecyclerView.
     */
    public ItemMsgBaseInfoBeanAdapterHolder
    createItemHolder(ViewGroup viewGroup, int layoutId) {
        ItemMsgBaseBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.item_msg_base_1, viewGroup, false);
        return new ItemMsgBaseInfoBeanAdapterHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindItemHolder((ItemMsgBaseInfoBeanAdapterHolder) viewHolder, position);
    }
    /**
     * Listeners are set again on every bind. They read the position from getAdapterPosition at
     * event time instead of the captured position argument, so a row that moved after binding
     * still reports its current index.
     */
    public void bindItemHolder(
            final ItemMsgBaseInfoBeanAdapterHolder viewHolder, final int position) {

        // 绑定数据
        viewHolder.getBinding().setMsgBaseInfo(items.get(position));

        // 设置Adapter事件...
        // 设置itemView的点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener is set or when ClickUtils reports a fast
                // repeat click. The position passed on is the holder's current adapter position.
                int pos = viewHolder.getAdapterPosition();
                if (listener!=null&&pos!=RecyclerView.NO_POSITION&&ClickUtils.isNotFastClick()) {
                    listener.onItemClick(v, pos);
                }
            }
        });

        // Long presses skip the fast-click filter that taps use. Returning false when unhandled
        // leaves the event unconsumed.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                if (listener!=null&&pos!=RecyclerView.NO_POSITION) {
                    return listener.onItemLongClick(v, pos);
                } else {
                    return false;
                }
            }
        });
    }
}
