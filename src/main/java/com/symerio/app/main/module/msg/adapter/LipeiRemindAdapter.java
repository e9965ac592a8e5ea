/*
 * Feeds a list view with reminder rows from LipeiRemind.InfoBean entries, reusing row views
 * through a ViewHolder kept in each view's tag. Each row shows the title, the first 16 characters
 * of the creation date and the content, with the first match of an optional keyword colored.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.symerio.app.main.module.msg.bean.LipeiRemind;

import java.util.List;

public class LipeiRemindAdapter extends BaseAdapter {

    private Context context;
    private List<LipeiRemind.InfoBean> infos;
    private LayoutInflater inflater;
    /**
     * Null when the adapter is built with the two-argument constructor, which leaves every
     * description as plain text.
     */
    private String keyword;

    public LipeiRemindAdapter(Context context, List<LipeiRemind.InfoBean> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    public LipeiRemindAdapter(Context context,List<LipeiRemind.InfoBean> infos,String keyword) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
        this.keyword=keyword;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return infos == null || infos.size() == 0 ? 0 : infos.size();
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; the holder is kept as the
        // tag so reuse skips the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_lipeiremind, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.itemTvBirthremindName.setText(infos.get(i).getTitle());
        holder.itemTvBirthremindTime.setText(infos.get(i).getCreateDate().substring(0, 16));
        // Coloring needs both a non-empty keyword and a match in the content. Otherwise the plain
        // content is set, which also replaces any styled text a recycled row still held.
        if(!TextUtils.isEmpty(keyword) && infos.get(i).getContent().contains(keyword)){
            String content = infos.get(i).getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFE5821);
            // Only the first match is colored: for content "ab12" and keyword "12", the span
            // covers 2 to 4.
            builder.setSpan(colorSpan, content.indexOf(keyword),content.indexOf(keyword)+keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.itemLvBirthremindDescription.setText(builder);
        }else {
            holder.itemLvBirthremindDescription.setText(infos.get(i).getContent());
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_birthremind_name)
        TextView itemTvBirthremindName;
        @BindView(R.id.item_tv_birthremind_time)
        TextView itemTvBirthremindTime;
        @BindView(R.id.item_tv_birthremind_description)
        TextView itemLvBirthremindDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
