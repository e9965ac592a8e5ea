/*
 * Drives a RecyclerView of editable modules. A bean with a resource path is shown with its name,
 * its logo and a minus icon, and a bean with an empty path is shown as a dashed "add" placeholder.
 * The list passed in is kept as the same object, so code such as TouchCallback can reorder it in
 * place and the adapter shows the change on the next bind. Taps on the minus icon and long presses
 * on an item are passed to the listeners set through the two setters; the adapter itself never
 * removes or moves items.
 */
package com.symerio.app.main.permission.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;

import java.util.ArrayList;
import java.util.List;

public class RcMoreAdapter extends RecyclerView.Adapter<RcMoreAdapter.ViewHolder> {
    private Context context;
    private List<FunctionMoudleBean> items = new ArrayList<>();

    private OnMinusClickListener minusListener = null;
    private OnItemLongClickListener longClickListener = null;

    public RcMoreAdapter(List<FunctionMoudleBean> items) {
        // A null list leaves the empty default in place, so getItemCount returns 0.
        if (null != items) {
            this.items = items;
        }
    }

    /**
     * Finds the five child views once for each inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;//Item根布局
        public View dashView;// " 加号 "布局
        public ImageView logoView;//模块LOGO
        public ImageView minusView;//删除图标
        public TextView nameText;//模块名称

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item);
            dashView = itemView.findViewById(R.id.iv_dash);
            logoView = (ImageView) itemView.findViewById(R.id.iv_main_gv);
            minusView = (ImageView) itemView.findViewById(R.id.iv_item_minus);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent when the first holder is created; onBindViewHolder
        // uses it for Glide, and binding always follows creation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FunctionMoudleBean bean = items.get(position);
        // For a null bean nothing is updated, so the holder keeps what an earlier binding set.
        if (null != bean) {
            //判断是否有Path，有就显示，没有就隐藏，显示" 加号 "布局
            if (TextUtils.isEmpty(bean.getResourcePath())) {
                // Placeholder case: the module layout is hidden and only the dashed "add" view
                // shows.
                holder.itemLayout.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.minusView.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.GONE);
                //设置模块Name
                String resourceName = bean.getResourceName();
                if (TextUtils.isEmpty(resourceName)) {
                    // An empty name shows a dash instead of blank text.
                    holder.nameText.setText("——");
                } else {
                    holder.nameText.setText(resourceName);
                }
                //加载模块LOGO
                String logoImgUrl = bean.getLogoImgUrl();
                if (TextUtils.isEmpty(logoImgUrl)) {
                    holder.logoView.setImageResource(R.mipmap.iv_default);
                } else {
                    Glide.with(context).load(logoImgUrl)
                            .placeholder(R.mipmap.iv_default)
                            .error(R.mipmap.iv_default)
                            .into(holder.logoView);
                }
                // Only real modules get a visible minus icon and the click and long-press
                // listeners.
                holder.minusView.setVisibility(View.VISIBLE);
                //条目删除
                holder.minusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not taken from the bound position,
                        // because items may have moved since binding, for example by dragging.
                        // NO_POSITION, seen while the holder is being removed or a layout is
                        // pending, drops the click.
                        int adapterPosition = holder.getAdapterPosition();
                        if (null != minusListener && adapterPosition != RecyclerView.NO_POSITION) {
                            minusListener.onMinusClick(adapterPosition);
                        }
                    }
                });
                //条目长按
                holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != longClickListener) {
                            // The holder itself is passed so that a listener can hand it to
                            // ItemTouchHelper.startDrag, since TouchCallback turns off long-press
                            // dragging. Returning false reports the long click as not consumed.
                            longClickListener.onItemLongClick(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter position of the item whose minus icon was tapped.
     */
    public interface OnMinusClickListener {
        void onMinusClick(int position);
    }

    public void setOnMinusListener(OnMinusClickListener listener) {
        this.minusListener = listener;
    }

    /**
     * Receives the holder of the item that was long-pressed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
