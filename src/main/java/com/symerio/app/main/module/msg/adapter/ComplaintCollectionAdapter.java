/*
 * Feeds a ListView with complaint-collection entries, one row per list element, each row showing
 * the entry's content and its creation date. The list passed to the constructor is kept by
 * reference in the public items field, so a caller can change it and then tell the adapter its
 * data changed. getView reuses rows by keeping a holder in each row's tag.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.ComplaintCollectionBean;

import java.util.List;

public class ComplaintCollectionAdapter extends BaseAdapter{

    private Context context;
    public List<ComplaintCollectionBean.InfoBean.ListBean> items;
    private LayoutInflater inflater;

    public ComplaintCollectionAdapter(Context context, List<ComplaintCollectionBean.InfoBean.ListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches give items.size(), so an empty list gives zero rows.
        return items.size() == 0  ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids follow the current order of the list rather
        // than the entries.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ComplaintCollectionViewHolder holder;
        // A new row inflates the layout once and caches its two TextViews in a holder stored as
        // the view's tag. A recycled row reads the holder back, which skips the view lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.activity_collection_information,null);
            holder = new ComplaintCollectionViewHolder();
            holder.contentTv = (TextView) view.findViewById(R.id.tv_collection);
            holder.timeTv = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ComplaintCollectionViewHolder)view.getTag();
        }

        // Both texts are written on every bind, so a recycled row never shows the previous entry's
        // date or content.
        holder.timeTv.setText(items.get(position).getCreateDate());
        holder.contentTv.setText(items.get(position).getContent());
        return view;
    }

    public class ComplaintCollectionViewHolder{
       private TextView timeTv;
        private TextView contentTv;
    }
}
