/*
 * Feeds a list of receipt messages to an AdapterView, one row per InfoBean. The list is stored by
 * reference, so the caller changes rows by editing that same list and notifying the adapter.
 * getView inflates a row layout only when no recycled view is offered, and keeps the ViewHolder in
 * the view's tag. It then rewrites every field from the bean at that position: the date, the
 * selection marker, the image, the title, the description, and the share and read dates.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.ReceiptMsg;

import java.util.List;

public class ReceiptMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ReceiptMsg.InfoBean> items;

    public ReceiptMsgAdapter(Context context, List<ReceiptMsg.InfoBean> results) {
        this.context = context;
        this.items = results;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give a count of zero, so the list view asks for no
        // rows in either case.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot rather than the message
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows come back recycled. A fresh row is inflated and bound once, and its holder is
        // stored in the tag so later reuse skips the view lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_receipt_msg, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Shows the first ten characters of createDate, so a 19-character timestamp loses its last
        // nine. A null date or one shorter than ten characters throws here.
        viewHolder.itemTvSystemTime.setText(items.get(position).getCreateDate().substring(0, 10));

        // A recycled row may come from another message, so both branches set the visibility
        // explicitly. isShowRound decides whether the marker appears at all, and isSelected below
        // picks its image.
        if(items.get(position).isShowRound() == true) {
            viewHolder.itemIvSystemSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemIvSystemSelect.setVisibility(View.GONE);
        }

        if(items.get(position).isSelected() == true) {
            viewHolder.itemIvSystemSelect.setImageResource(R.mipmap.msg_selected);
        } else {
            viewHolder.itemIvSystemSelect.setImageResource(R.mipmap.msg_unselected);
        }

        // Glide loads the image URL into the icon, center-cropped, and shows the error drawable if
        // the load fails.
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .centerCrop()
                .error(R.mipmap.iv_error)
                .into(viewHolder.itemIvReceiptIcon);
        viewHolder.itemTvReceiptTitle.setText(items.get(position).getTitle());
        viewHolder.itemTvReceiptDescription.setText(items.get(position).getContent());

        // The share date is cut to 10 characters and the read date to 16. Each is written when
        // non-empty and cleared otherwise, and a non-empty value shorter than its cut throws.
        if(TextUtils.isEmpty(items.get(position).getShareDate()) == false) {
            viewHolder.itemTvReceiptShareTime.setText(items.get(position).getShareDate().substring(0, 10) + " 分享");
        } else {
            viewHolder.itemTvReceiptShareTime.setText("");
        }
        if(TextUtils.isEmpty(items.get(position).getReceiptDate()) == false) {
            viewHolder.itemTvReceiptReadTime.setText(items.get(position).getReceiptDate().substring(0,16) + " 最近阅读");
        } else {
            viewHolder.itemTvReceiptReadTime.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_system_time)
        TextView itemTvSystemTime;
        @BindView(R.id.item_iv_system_select)
        ImageView itemIvSystemSelect;
        @BindView(R.id.item_iv_receipt_icon)
        ImageView itemIvReceiptIcon;
        @BindView(R.id.item_tv_receipt_title)
        TextView itemTvReceiptTitle;
        @BindView(R.id.item_tv_receipt_description)
        TextView itemTvReceiptDescription;
        @BindView(R.id.item_tv_receipt_shareTime)
        TextView itemTvReceiptShareTime;
        @BindView(R.id.item_tv_receipt_readTime)
        TextView itemTvReceiptReadTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
