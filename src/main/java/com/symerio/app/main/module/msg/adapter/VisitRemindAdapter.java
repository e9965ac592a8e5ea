/*
 * Shows visit reminder entries, one row per InfoBean, with title, a 16-character creation time and
 * content. An optional keyword, given through the three-argument constructor and not changed
 * afterwards, colors its first occurrence in each row's content with a span. getView reuses
 * recycled rows through the ViewHolder kept in the view's tag, and rewrites all three texts each
 * time.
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
import com.symerio.app.main.module.msg.bean.VisitRemind;

import java.util.List;

public class VisitRemindAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<VisitRemind.InfoBean> items;
    /**
     * The text to highlight in each row's content. A null or empty value turns highlighting off.
     */
    private String keyword;

    /**
     * This constructor leaves keyword null, so content is always shown plain.
     */
    public VisitRemindAdapter(Context context, List<VisitRemind.InfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public VisitRemindAdapter(Context context, List<VisitRemind.InfoBean> items, String keyword) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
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
        ViewHolder viewHolder = null;
        // Only a missing convertView causes inflation and binding; a reused row takes its holder
        // from the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_visitremind, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTvContractremindOwner.setText(items.get(position).getTitle());
        // Keeps the first 16 characters of createDate. A null date, or one shorter than 16
        // characters, makes substring throw.
        viewHolder.itemTvContractremindTime.setText(items.get(position).getCreateDate().substring(0, 16));

        // The empty check guards contains against a null keyword. getContent must be non-null
        // whenever a keyword is set.
        if(!TextUtils.isEmpty(keyword)&&items.get(position).getContent().contains(keyword)){
            String mData=items.get(position).getContent();
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(mData);
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(0xfffe5821);
            spannableStringBuilder
                    .setSpan(colorSpan, mData.indexOf(keyword), mData.indexOf(keyword)+keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.itemTvContractremindDescription.setText(spannableStringBuilder);
        }else {
            // Plain setText replaces any span left on a recycled row from an earlier message.
            viewHolder.itemTvContractremindDescription.setText(items.get(position).getContent());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_contractremind_time)
        TextView itemTvContractremindTime;
        @BindView(R.id.item_tv_contractremind_owner)
        TextView itemTvContractremindOwner;
        @BindView(R.id.item_tv_contractremind_description)
        TextView itemTvContractremindDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
