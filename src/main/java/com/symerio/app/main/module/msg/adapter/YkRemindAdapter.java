/*
 * Lists reminder entries in a ListView, showing each entry's title, content and shortened creation
 * date. With the three-argument constructor a search keyword is set, and its first occurrence in
 * the title and in the content gets a colored span. Only rows whose content contains the keyword
 * get a click handler on rl_yk. That handler opens a page in the "app.webview" plugin through
 * RePlugin, passing the entry's url and, when sharing is on, its share fields. With the
 * two-argument constructor keyword stays null, so nothing is highlighted and no row handler is
 * set.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.YkRemind;

import java.util.List;

public class YkRemindAdapter extends BaseAdapter {
    private Context context;
    private List<YkRemind.InfoBean> items;
    private LayoutInflater inflater;
    /**
     * This stays null under the two-argument constructor. TextUtils.isEmpty treats null and ""
     * alike, so either value turns off highlighting and row clicks.
     */
    private String keyword;

    public YkRemindAdapter(Context context, List<YkRemind.InfoBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public YkRemindAdapter(Context context, List<YkRemind.InfoBean> items, String keyword) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_yangktx, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When a keyword is set, the title is highlighted only if it contains the keyword;
        // otherwise it is shown as plain text.
        if (!TextUtils.isEmpty(keyword)) {
            if (items.get(position).getTitle().contains(keyword)) {
                String temp = items.get(position).getTitle();
                SpannableStringBuilder builder = new SpannableStringBuilder(temp);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFE5821);
                // indexOf returns the earliest match, so only the first occurrence is colored. For
                // example, title "abcab" with keyword "ab" colors chars 0 to 2, and the second
                // "ab" at index 3 stays plain.
                builder.setSpan(redSpan, temp.indexOf(keyword), temp.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.itemTvContractremindOwner.setText(builder);
            } else {
                holder.itemTvContractremindOwner.setText(items.get(position).getTitle());
            }
        } else {
            holder.itemTvContractremindOwner.setText(items.get(position).getTitle());
        }
        // Keeps the first 16 chars, so a "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd HH:mm".
        // Values of 16 chars or fewer are shown as they are.
        if (!TextUtils.isEmpty(items.get(position).getCreateDate()) && items.get(position).getCreateDate().length() > 16) {
            holder.itemTvContractremindTime.setText(items.get(position).getCreateDate().substring(0, 16));
        } else {
            holder.itemTvContractremindTime.setText(items.get(position).getCreateDate());
        }
        // A recycled row drops an earlier row's listener; rows without one are served by the
        // list's own item click.
        holder.rl_yk.setOnClickListener(null);
        holder.rl_yk.setClickable(false);
        // The keyword test on the content decides two things: the highlight and whether the row
        // gets a click handler.
        if (!TextUtils.isEmpty(keyword)) {
            if (items.get(position).getContent().contains(keyword)) {
                String temp = items.get(position).getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(temp);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFE5821);
                // Uses the same first-match span rule as the title.
                builder.setSpan(redSpan, temp.indexOf(keyword), temp.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.itemTvContractremindDescription.setText(builder);
                // The listener calls items.get(position) at tap time rather than at bind time. It
                // therefore opens whatever entry is at that position when tapped.
                holder.rl_yk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Targets the web activity by plugin alias and class name. The url extra
                        // is always added.
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        intent.putExtra("url", items.get(position).getUrl());
                        // The share extras are sent only when the flag is exactly the string
                        // "true". Comparing from the literal also makes a null flag count as
                        // false.
                        if("true".equals(items.get(position).getShareInfo().getShare())){
                            intent.putExtra("shareTitle", items.get(position).getShareInfo().getShareTitle());
                            intent.putExtra("shareUrl", items.get(position).getShareInfo().getShareUrl());
                            intent.putExtra("shareDesc", items.get(position).getShareInfo().getShareDesc());
                            intent.putExtra("shareImg", items.get(position).getShareInfo().getShareImg());
                        }
                        RePlugin.startActivity(context, intent);
                    }
                });
            } else {
                holder.itemTvContractremindDescription.setText(items.get(position).getContent());
            }
        } else {
            holder.itemTvContractremindDescription.setText(items.get(position).getContent());
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    static class ViewHolder {
        @BindView(R.id.item_tv_contractremind_time)
        TextView itemTvContractremindTime;
        @BindView(R.id.item_tv_contractremind_owner)
        TextView itemTvContractremindOwner;
        @BindView(R.id.item_tv_contractremind_description)
        TextView itemTvContractremindDescription;
        @BindView(R.id.rl_yk)
        RelativeLayout rl_yk;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
