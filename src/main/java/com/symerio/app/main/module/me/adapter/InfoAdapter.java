/*
 * Adapts a list of InfoDetail items to rows that each show an image resource, a type text and a
 * content text. getView inflates item_lv_info only when no view is recycled. It keeps a
 * ButterKnife-bound ViewHolder in the view's tag, so reused rows skip the lookups, and then copies
 * the three values of the item at that position. The list is held by reference, not copied.
 */
package com.symerio.app.main.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.R;
import com.symerio.app.main.module.me.bean.InfoDetail;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
    private Context context;
    private List<InfoDetail> infos;
    private LayoutInflater inflater;

    public InfoAdapter(Context context, List<InfoDetail> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches return size(), so infos must not be null.
        return infos.size() == 0 ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_info, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag is what lets the else branch recover it for a recycled
            // view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getImg must return a drawable resource id, since it goes to setImageResource.
        holder.itemIvInfoImg.setImageResource(infos.get(position).getImg());
        holder.itemTvInfoType.setText(infos.get(position).getType());
        holder.itemTvInfoContent.setText(infos.get(position).getContent());
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind at construction, so they are ready before getView
     * first uses them.
     */
    static class ViewHolder {
        @BindView(R.id.item_iv_info_img)
        ImageView itemIvInfoImg;
        @BindView(R.id.item_tv_info_type)
        TextView itemTvInfoType;
        @BindView(R.id.item_tv_info_content)
        TextView itemTvInfoContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
