/*
 * Feeds a list of birthday-reminder records to a ListView, one row per record, showing the title,
 * a shortened creation time and the content. When a keyword was given and the content contains it,
 * the first match is coloured; otherwise the content is shown plain. Rows are recycled through a
 * ViewHolder stored as the view's tag.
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
import com.symerio.app.main.module.msg.bean.BirthRemind;

import java.util.List;

/**
 *  描述：  客户生日提醒适配器
 */
public class BirthRemindAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BirthRemind.InfoBean> items;
    /**
     * Null when the two-argument constructor is used, which turns highlighting off.
     */
    private String keyword;

    public BirthRemindAdapter(Context context, List<BirthRemind.InfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public BirthRemindAdapter(Context context, List<BirthRemind.InfoBean> items, String keyword) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items != null && items.size()!=0 ? items.size() : 0;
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
        ViewHolder vh;
        // A recycled row already carries its holder in the tag, so inflation and view binding run
        // only for new rows.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_lv_birthremind,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.itemTvBirthremindName.setText(items.get(position).getTitle());
        // Keeps the first 16 characters of the creation date. A shorter string throws
        // StringIndexOutOfBoundsException.
        vh.itemTvBirthremindTime.setText(items.get(position).getCreateDate().substring(0, 16));
        if (!TextUtils.isEmpty(keyword) && items.get(position).getContent().contains(keyword)){
            String content = items.get(position).getContent();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFE5821);
            // Only the first occurrence gets the opaque colour 0xFFFE5821: content "abab" with
            // keyword "ab" colours characters 0 to 2 only.
            stringBuilder.setSpan(span,content.indexOf(keyword),content.indexOf(keyword)+keyword.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.itemLvBirthremindDescription.setText(stringBuilder);
        }else {
            vh.itemLvBirthremindDescription.setText(items.get(position).getContent());
        }
        return convertView;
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
