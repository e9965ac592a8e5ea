/*
 * RecyclerView adapter that shows each guest area item as a rounded image loaded by Glide and
 * reports clicks by position. onBindViewHolder stores the position as the item view's tag, and the
 * click listener attached once in onCreateViewHolder reads it back, so one listener per view
 * serves every rebinding. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.symerio.app.main.module.home.guest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.module.home.guest.bean.GuestAreaBean;

import java.util.List;

public class GuestCenterRecyclerViewHorizontalAdapter extends RecyclerView.Adapter<GuestCenterRecyclerViewHorizontalAdapter.ViewHolder> {

    /**
     * Kept as the caller's list, not copied, and a null list counts as zero items.
     */
    private List<GuestAreaBean.InfoBean> items;

    private Context context;

    private OnItemClickListener itemClickListener = null;

    public GuestCenterRecyclerViewHorizontalAdapter(Context context, List<GuestAreaBean.InfoBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public GuestCenterRecyclerViewHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rc_guest_area, viewGroup, false);

        // Attached once per created view rather than per bind, it takes the position from the tag
        // that onBindViewHolder writes.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(view, (Integer)view.getTag());
                }
            }
        });

        return new GuestCenterRecyclerViewHorizontalAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GuestCenterRecyclerViewHorizontalAdapter.ViewHolder holder, final int position) {
        // Stored as an Integer because the click listener casts the tag back to Integer.
        holder.itemView.setTag(position);
        // A radius of 4 is scaled by screen density in RoundCornerTransform, and the same image
        // serves as placeholder while loading and on error.
        Glide.with(context)
                .load(items.get(position).getImgUrlA())
                .transform(new RoundCornerTransform(context, 4))
                .placeholder(R.mipmap.default_huoke_s)
                .error(R.mipmap.default_huoke_s)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view lookups run once per inflated item and are reused on every rebinding.
            image = (ImageView) itemView.findViewById(R.id.iv_item_guestimg);
            text = (TextView) itemView.findViewById(R.id.tv_item_text);
        }
    }
}
