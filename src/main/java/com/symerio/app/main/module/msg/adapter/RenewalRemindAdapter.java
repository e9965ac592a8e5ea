/*
 * Shows renewal reminder entries in a list, one row per InfoBean, with title, creation date and
 * content. getView reuses recycled rows through the ViewHolder kept in the view's tag, and
 * rewrites all three texts on each call. When keyword is non-empty and occurs in the content, that
 * occurrence is colored with a span; otherwise the content is shown plain.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.RenewalRemind;

import java.util.List;

public class RenewalRemindAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RenewalRemind.InfoBean> items;
    /**
     * The text to highlight in the content. A null or empty value turns highlighting off.
     */
    private String keyword = null;

    public RenewalRemindAdapter(Context context, List<RenewalRemind.InfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns zero for a null list as well as for an empty one.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_renewalremind, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTvRenewalremindOwner.setText(items.get(position).getTitle());
        // createDate is shown in full, with no cut.
        viewHolder.itemTvRenewalremindTime.setText(items.get(position).getCreateDate());
        // The empty check runs first, so contains is never called with a null keyword. getContent
        // must be non-null whenever a keyword is set.
        if(!TextUtils.isEmpty(keyword)&&items.get(position).getContent().contains(keyword)){
            String mData=items.get(position).getContent();
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(mData);
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(0xfffe5821);
            spannableStringBuilder
                    .setSpan(colorSpan, mData.indexOf(keyword), mData.indexOf(keyword)+keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.itemTvRenewalremindDescription.setText(spannableStringBuilder);
        }else {
            // setText replaces the whole text, so this branch also clears a span left from the
            // row's earlier use.
            viewHolder.itemTvRenewalremindDescription.setText(items.get(position).getContent());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_renewalremind_time)
        TextView itemTvRenewalremindTime;
        @BindView(R.id.item_tv_renewalremind_owner)
        TextView itemTvRenewalremindOwner;
        @BindView(R.id.item_tv_renewalremind_description)
        TextView itemTvRenewalremindDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
