/*
 * Shows system messages in a list, where each row holds either an HTML message rendered in a
 * WebView or a plain title and description. getView reuses recycled rows through the tagged
 * ViewHolder. A row may have shown another message before, so every visibility, text and image is
 * set on each call. Besides the content, a row shows the creation time and an optional selection
 * marker whose image follows isSelected. It also shows a link area when the message has a URL or
 * an internal target of confirmationLetter.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.SystemMsg;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SystemMsg.InfoBean> items;

    public SystemMsgAdapter(Context context, List<SystemMsg.InfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns zero for both a null list and an empty list, so no row is requested in either
        // case.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and its holder goes into the tag so recycled rows
        // skip the lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_system_msg, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //如果数据是网页类型就显示webView
        if(items.get(position).getIsHtml() == 1) {
            viewHolder.itemLlMsg.setVisibility(View.GONE);
            viewHolder.itemWebViewMsg.setVisibility(View.VISIBLE);
            // Renders the content string as HTML, with about:blank as the base URL and no history
            // URL. The hidden title and description keep their old text, which does not show while
            // itemLlMsg is gone.
            viewHolder.itemWebViewMsg.loadDataWithBaseURL("about:blank", items.get(position).getContent(), "text/html", "utf-8",null);
        } else {
            viewHolder.itemLlMsg.setVisibility(View.VISIBLE);
            viewHolder.itemWebViewMsg.setVisibility(View.GONE);
            viewHolder.itemTvSystemDescription.setText(items.get(position).getContent());
            viewHolder.itemTvSystemTitle.setText(items.get(position).getTitle());
        }

        // A non-empty createDate shows its first 16 characters, and one shorter than 16 throws. An
        // empty date clears the text so a recycled row does not keep an old time.
        if(TextUtils.isEmpty(items.get(position).getCreateDate()) == false) {
            viewHolder.itemTvSystemTime.setText(items.get(position).getCreateDate().substring(0, 16));
        } else {
            viewHolder.itemTvSystemTime.setText("");
        }

        // isShowRound sets the marker's visibility and isSelected picks its image, each
        // independently of the other.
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

        // The link area is hidden only when the URL is empty and internalGoto is not
        // confirmationLetter in any letter case. Calling equalsIgnoreCase on the literal also
        // handles a null internalGoto. For example, an empty URL with internalGoto
        // "ConfirmationLetter" keeps the area visible.
        if(TextUtils.isEmpty(items.get(position).getUrl()) && !"confirmationLetter".equalsIgnoreCase(items.get(position).getInternalGoto())) {
            viewHolder.itemRlSystemUrl.setVisibility(View.GONE);
        } else {
            viewHolder.itemRlSystemUrl.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_system_time)
        TextView itemTvSystemTime;
        @BindView(R.id.item_iv_system_select)
        ImageView itemIvSystemSelect;
        @BindView(R.id.item_tv_system_title)
        TextView itemTvSystemTitle;
        @BindView(R.id.item_tv_system_description)
        TextView itemTvSystemDescription;
        @BindView(R.id.item_rl_system_url)
        RelativeLayout itemRlSystemUrl;
        @BindView(R.id.item_rl_system)
        RelativeLayout itemLlMsg;
        @BindView(R.id.item_msg_webview)
        WebView itemWebViewMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
