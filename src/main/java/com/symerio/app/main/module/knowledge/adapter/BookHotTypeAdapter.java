/*
 * Feeds hot book types into an AdapterView, one row per type showing its type name. The list given
 * to the constructor, or a new empty list if it is null, is the backing store. setData refills
 * that list and notifies observers, and getView recycles rows through a ViewHolder kept in each
 * row's tag.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BookHotTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookHotTypeAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<BookHotTypeBean.InfoBean> items;
    Context context;

    private int selectedPosition = 0;// 选中的位置
    @Override
    public Object getItem(int position) {
        return getTypeAt(position);
    }

    /**
     * Keeps the given list itself rather than a copy, so later setData calls clear and refill the
     * caller's list as well.
     */
    public BookHotTypeAdapter(Context context, List<BookHotTypeBean.InfoBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (items != null)
            this.items = items;
        else this.items = new ArrayList<>();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and leaves the rows and the display unchanged; otherwise the rows are
     * replaced in the order given.
     */
    public void setData(List<BookHotTypeBean.InfoBean> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public BookHotTypeBean.InfoBean getTypeAt(int position) {
        return items.get(position);
    }

    /**
     * Ids are positions, so an id refers to a different type after setData replaces the items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,  ViewGroup parent){
        ViewHolder cache;
        // A new row is inflated with the parent for layout params but not attached, and its holder
        // goes into the tag so recycled rows skip the view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_left_list_view, parent, false);
            cache = new ViewHolder(convertView);
            convertView.setTag(cache);
        } else {
            cache = (ViewHolder)convertView.getTag();
        }
        cache.nameView.setText(getTypeAt(position).getTypeName());

        return convertView;
    }

    public static class ViewHolder {
        TextView nameView;
        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_title);
        }}


}
