/*
 * Feeds a list view with reminder rows built from HyperBodyBean.InfoBean entries. getView reuses a
 * row view when one is passed in, keeping its ViewHolder in the view's tag, then fills the title,
 * a shortened creation time and a styled description. The description can color the first match of
 * an optional keyword. For entries whose internalGoto is "2", it can also turn a fixed phrase into
 * a link that opens the entry's url in a web page activity of another plugin.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.module.msg.bean.HyperBodyBean;

import java.util.List;

public class HyperBodyRemindAdapter extends BaseAdapter {

    private Context context;
    private List<HyperBodyBean.InfoBean> infos;
    private LayoutInflater inflater;
    /**
     * Text to color in each description; it stays null when the two-argument constructor is used,
     * which turns coloring off.
     */
    private String keyword;

    public HyperBodyRemindAdapter(Context context, List<HyperBodyBean.InfoBean> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    public HyperBodyRemindAdapter(Context context,List<HyperBodyBean.InfoBean> infos,String keyword) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
        this.keyword=keyword;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // any data arrives.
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
        // A new row is inflated only when the list has no old view to recycle; storing the holder
        // as the tag lets later reuse skip the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_hyperbodymind, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HyperBodyBean.InfoBean info = infos.get(i);
        // An empty or null content skips all span work and clears the description instead.
        if(!TextUtils.isEmpty(info.getContent())){
            String content= info.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            if(!TextUtils.isEmpty(keyword)&&info.getContent().contains(keyword)){
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.textff5722));
                // Only the first match is colored: for content "abcXYZXYZ" and keyword "XYZ",
                // indexOf gives 3, so the span covers 3 to 6.
                builder.setSpan(colorSpan,content.indexOf(keyword),content.indexOf(keyword)+keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The link is added only when internalGoto is exactly "2" and the content contains the
            // phrase; it covers the first occurrence of that phrase.
            if("2".equals(info.getInternalGoto())){
                if(info.getContent().contains("其他活动")){
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // A tap on an entry with an empty url does nothing.
                            if(!TextUtils.isEmpty(info.getUrl())){
                                DebugLog.log("lihua","2____"+info.getUrl());
                                // The activity is named inside the "app.webview" plugin, and the
                                // url travels to it as the "url" extra.
                                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                intent.putExtra("url",info.getUrl());
                                RePlugin.startActivity(context, intent);
                            }
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Draws the phrase in the textff5722 color with an underline, in place
                            // of the default link look.
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.textff5722));
                            ds.setUnderlineText(true);
                        }
                    },content.indexOf("其他活动"),content.indexOf("其他活动")+"其他活动".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without a link movement method the TextView does not pass taps on to the
                    // ClickableSpan.
                    holder.itemTvHyperbodyDescription.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            holder.itemTvHyperbodyDescription.setText(builder);

        }else{
            // Clearing the text matters because a recycled row may still show an earlier entry's
            // description.
            holder.itemTvHyperbodyDescription.setText("");
        }
        holder.itemTvHyperbodyName.setText(infos.get(i).getTitle());
        // Only the first 16 characters of createDate are shown. An empty date or one shorter than
        // 16 characters clears the time text.
        if(!TextUtils.isEmpty(info.getCreateDate())&&info.getCreateDate().length()>=16) {
            holder.itemTvHyperbodyTime.setText(infos.get(i).getCreateDate().substring(0, 16));
        }else{
            holder.itemTvHyperbodyTime.setText("");
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_hyperbody_name)
        TextView itemTvHyperbodyName;
        @BindView(R.id.item_tv_hyperbody_time)
        TextView itemTvHyperbodyTime;
        @BindView(R.id.item_tv_hyperbody_description)
        TextView itemTvHyperbodyDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
