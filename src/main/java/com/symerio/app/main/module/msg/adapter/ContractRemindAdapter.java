/*
 * Feeds a list of expiring-contract records to a ListView, putting each record's title, a
 * shortened creation time and its content into one recycled row. When a keyword is set and the
 * content contains it, only its first occurrence is coloured. Rows keep their ViewHolder in the
 * view tag, so lookups happen once per inflated row.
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
import com.symerio.app.main.module.msg.bean.ContractRemind;

import java.util.List;

/**
 *  描述：  到期合同提醒适配器
 */
public class ContractRemindAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContractRemind.InfoBean> items;
    /**
     * Stays null with the two-argument constructor, which leaves every description uncoloured.
     */
    private String keyword;

    public ContractRemindAdapter(Context context, List<ContractRemind.InfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public ContractRemindAdapter(Context context, List<ContractRemind.InfoBean> items, String keyword) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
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
        // Only new rows are inflated and bound; recycled rows reuse the holder from their tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_lv_contractremind,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // The owner view receives the record's title.
        vh.itemTvContractremindOwner.setText(items.get(position).getTitle());
        // Shows the first 16 characters of the creation date. A string shorter than 16 throws
        // StringIndexOutOfBoundsException.
        vh.itemTvContractremindTime.setText(items.get(position).getCreateDate().substring(0, 16));
        // 匹配关键字高亮
        if (!TextUtils.isEmpty(keyword) && items.get(position).getContent().contains(keyword)) {
            String content = items.get(position).getContent();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFE5821);
            // Both span ends come from the first indexOf, so with content "xyxy" and keyword "xy"
            // only characters 0 to 2 are coloured.
            stringBuilder.setSpan(span, content.indexOf(keyword), content.indexOf(keyword) +
                    keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.itemTvContractremindDescription.setText(stringBuilder);
        } else {
            vh.itemTvContractremindDescription.setText(items.get(position).getContent());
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
