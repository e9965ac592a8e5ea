/*
 * Shows knowledge articles as list rows with a keyword-highlighted title, a description, a view
 * count, a cover image and up to five labels, and opens an article in a plugin web view when it is
 * tapped. An optional customer code and name can be supplied. When both are present they are added
 * to the share URL, and they are always passed to the web view together with a customer type.
 * getView binds a recycled row, adds labels through createLabelView and attaches a click listener.
 * That listener builds the page and share URLs from the item and from the signed-in user in App,
 * starts the activity through RePlugin and then records a click event.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.GlideImgManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeListAdapter extends BaseAdapter {
    private Context context;
    private String sourceName;
    private List<KnowledgeListBean.InfoBean.ListBean> items;
    private String keyword;
    /**
     * Shared by all rows; each click branch sets it before it is put into the intent, so a value
     * left by an earlier click is never read.
     */
    private boolean addParam = true;
    private String custCode;
    private String custName;

    /**
     * Without customer details custCode and custName stay null, so clicks build plain share URLs
     * and send null customer extras.
     */
    public KnowledgeListAdapter(Context context, String sourceName, List<KnowledgeListBean.InfoBean.ListBean> items, String keyword) {
        this.context = context;
        this.sourceName = sourceName;
        this.items = items;
        this.keyword = keyword;
    }

    /**
     * Customer details change the share URL only when both custCode and custName are non-empty; if
     * only one is set, it is still passed as an extra but nothing is appended.
     */
    public KnowledgeListAdapter(Context context, String sourceName, List<KnowledgeListBean.InfoBean.ListBean> items, String keyword, String custCode, String custName) {
        this.context = context;
        this.sourceName = sourceName;
        this.items = items;
        this.keyword = keyword;
        this.custCode = custCode;
        this.custName = custName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView coverImage;
        private LinearLayout itemLayout;
        private LinearLayout labelsLayout;
        private TextView viewNumView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without a parent and their children are looked up once into a
        // holder kept in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_knowledge_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_item_content);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_item_image);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.labelsLayout = (LinearLayout) convertView.findViewById(R.id.ll_labels);
            holder.viewNumView = (TextView) convertView.findViewById(R.id.tv_vivnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final KnowledgeListBean.InfoBean.ListBean item = items.get(position);

        // Only the first case-insensitive match in the title is coloured: with the title "Health
        // Plan" and the keyword "plan", characters 7 to 11 are highlighted. The description below
        // is set as plain text. A null or empty keyword leaves the title plain.
        if (!TextUtils.isEmpty(keyword) && item.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
            String str = item.getTitle();
            SpannableStringBuilder spannable = new SpannableStringBuilder(str);
            spannable.setSpan(new ForegroundColorSpan(0xFFFE5821), str.toLowerCase().indexOf(keyword.toLowerCase()), str.toLowerCase().indexOf(keyword.toLowerCase()) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannable);
        } else {
            holder.titleView.setText(item.getTitle());
        }
        // A zero width with weight 1 makes the title fill the width that the rest of the row
        // leaves; it is applied again on every bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        holder.titleView.setLayoutParams(params);
        holder.contentView.setText(item.getDesc());
        holder.viewNumView.setText(item.getViewNum());
        GlideImgManager.glideLoader(context, item.getFaceImgUrl(), R.mipmap.iv_error, R.mipmap.iv_error, holder.coverImage, 1);

        // A recycled row still holds labels from its earlier item, so they are removed before new
        // ones are added.
        holder.labelsLayout.removeAllViews();
        // Set flags add solid labels first, in the order top, choice, hot, and these count toward
        // the five-view limit below.
        if ("1".equals(item.getTopFlag())) {
            View childView = createLabelView("", "", true);
            holder.labelsLayout.addView(childView);
        }
        if ("1".equals(item.getChoiceFlag())) {
            View childView = createLabelView("", "", true);
            holder.labelsLayout.addView(childView);
        }
        if ("1".equals(item.getHotFlag())) {
            View childView = createLabelView("", "", true);
            holder.labelsLayout.addView(childView);
        }

        // Labels are added only while fewer than five views sit in the row. With one flag and
        // seven labels, four labels appear and the loop skips the other three.
        for (int i = 0; i < item.getLabels().size(); i++) {
            if (holder.labelsLayout.getChildCount() < 5) {
                View childView = createLabelView(item.getLabels().get(i).getName(), item.getLabels().get(i).getColor(), false);
                holder.labelsLayout.addView(childView);
            }
        }

        // Each bind replaces the listener, so the final item captured here is always the one the
        // row currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // URLEncoder throws a checked exception, which makes the try necessary. Any error
                // here is logged and skips both the launch and the click tracking that follows.
                try {
                    String shareUrl = null;
                    String custType = null;
                    String cusurl = null;
                    // Show mode "2" builds a fixed page address from the user id and item id. The
                    // share copy also gets custCode when customer details exist, and custType
                    // becomes "1".
                    if ("2".equals(item.getShowMode())) {
                        if (!TextUtils.isEmpty(custCode) && !TextUtils.isEmpty(custName)) {
                            shareUrl = "https://ssp.insurer.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId +
                                    "" + item.getId()+
                                    "" + custCode;
                        } else {
                            shareUrl = "https://ssp.insurer.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId +
                                    "" + item.getId();
                        }
                        cusurl = "https://ssp.insurer.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId +
                                "" + item.getId();
                        addParam = true;
                        custType = "1";
                    }
                    else if ("3".equals(item.getShowMode())) {
                        shareUrl = item.getTurnUrl();
                        cusurl = item.getTurnUrl();
                        addParam = false;
                        custType = "2";
                    }else{
                        // Every other mode adds user, name, gender, organisation, channel, item
                        // and token parameters to the item's URL and URL-encodes the free text.
                        // custType becomes "1".
                        String Chaneldesc = "";
                        // The channel text depends on the user's channel code 1 to 5; other codes
                        // keep the initial value.
                        if (App.currentUser.getChannel().equals("2")) {
                            Chaneldesc = "";
                        } else if (App.currentUser.getChannel().equals("3")) {
                            Chaneldesc = "";
                        } else if (App.currentUser.getChannel().equals("4")) {
                            Chaneldesc = "";
                        } else if (App.currentUser.getChannel().equals("1")) {
                            Chaneldesc = "";
                        } else if (App.currentUser.getChannel().equals("5")) {
                            Chaneldesc = "";
                        }
                        // The share link differs from the page URL only by the custCode suffix,
                        // added when both customer fields are non-empty.
                        if (!TextUtils.isEmpty(custCode) && !TextUtils.isEmpty(custName)) {
                            shareUrl = item.getUrl() + "?Operator=" + App.userId + "&Name=" +
                                    URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" + App.currentUser.getGender() +
                                    "" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" +
                                    URLEncoder.encode(Chaneldesc, "utf-8") + "" + item.getId() +
                                    "&token=" + App.channel+
                                    "" + custCode;
                        } else {
                            shareUrl = item.getUrl() + "?Operator=" + App.userId + "&Name=" +
                                    URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" + App.currentUser.getGender() +
                                    "" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" +
                                    URLEncoder.encode(Chaneldesc, "utf-8") + "" + item.getId() +
                                    "&token=" + App.channel;
                        }
                        cusurl = item.getUrl() + "?Operator=" + App.userId + "&Name=" +
                                URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" + App.currentUser.getGender() +
                                "" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" +
                                URLEncoder.encode(Chaneldesc, "utf-8") + "" + item.getId() +
                                "&token=" + App.channel;
                        addParam = true;
                        custType = "1";
                    }
                    // Sharing is on only when ifTrans equals "0"; a null or any other value turns
                    // it off.
                    Boolean shareMode;
                    if( "0".equals(item.getIfTrans())){
                        shareMode=true;
                    }else{
                        shareMode =false;
                    }
                    // With qyxFlag "1" the activity opens turnUrl with addParam false and ignores
                    // the page URL as the url extra. The cusurl, shareUrl and customer extras are
                    // still sent as built above. The other branch sends the built page URL and the
                    // mode's addParam.
                    if ("1".equals(item.getQyxFlag())) {
                        Intent intent= RePlugin.createIntent("app.webview",
                                "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("url", item.getTurnUrl());
                        intent.putExtra("canShare", shareMode);
                        intent.putExtra("addParam", false);
                        intent.putExtra("mssFlag", item.getMssFlag());
                        intent.putExtra("logoUrl", item.getIconImgUrl());
                        intent.putExtra("description", item.getTransDesc());
                        intent.putExtra("id", item.getId());
                        intent.putExtra("imgUrl",item.getFaceImgUrl());
                        intent.putExtra("cusId", custCode);
                        intent.putExtra("custName",custName);
                        intent.putExtra("custType", custType);
                        intent.putExtra("cusurl",cusurl);
                        intent.putExtra("type",700);
                        intent.putExtra("shareUrl",shareUrl);
                        RePlugin.startActivity(context, intent);
                    } else {
                        Intent intent= RePlugin.createIntent("app.webview",
                                "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("url",cusurl);
                        intent.putExtra("canShare", shareMode);
                        intent.putExtra("addParam", addParam);
                        intent.putExtra("mssFlag", item.getMssFlag());
                        intent.putExtra("logoUrl", item.getIconImgUrl());
                        intent.putExtra("description", item.getTransDesc());
                        intent.putExtra("id", item.getId());
                        intent.putExtra("imgUrl",item.getFaceImgUrl());
                        intent.putExtra("cusId", custCode);
                        intent.putExtra("custName",custName);
                        intent.putExtra("custType", custType);
                        intent.putExtra("cusurl",cusurl);
                        intent.putExtra("type",700);
                        intent.putExtra("shareUrl",shareUrl);
                        RePlugin.startActivity(context, intent);
                    }

                    // The click is tracked by item id only after the activity start call returns
                    // without an exception.
                    Map<String, Object> map = new HashMap<>();
                    map.put("infoId", item.getId());//资讯id
                    EventTracker.onEvent(context, ClickLabels.KNOWLEDGE_CLICK_EVENT, ClickLabels.KNOWLEDGE_CLICK_LABEL, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * 生成标签View
     * @param labelName 标签名称
     * @param colorStr 标签颜色
     * @param isSolid 是否是实心标签
     */
    private View createLabelView(String labelName, String colorStr, boolean isSolid) {
        // Every label gets its own inflated view. Colour parsing or drawable cast errors are
        // caught, and the partly styled view is still returned.
        View childView = View.inflate(context, R.layout.item_flowlayout_knowledge_library, null);
        TextView tv_label = (TextView)childView.findViewById(R.id.tv_label);
        try {
            tv_label.setText(labelName);
            // Solid labels paint their background and border with colorStr; outline labels use it
            // for the text and border instead.
            if (isSolid) {
                tv_label.setTextColor(Color.parseColor(""));
                // mutate() keeps this label's colour changes from reaching other views that share
                // the same background drawable resource.
                GradientDrawable drawable = (GradientDrawable) tv_label.getBackground().mutate();
                drawable.setColor(Color.parseColor(colorStr));
                drawable.setStroke(DensityUtil.dp2px(context, 1), Color.parseColor(colorStr));
            } else {
                tv_label.setTextColor(Color.parseColor(colorStr));
                GradientDrawable drawable = (GradientDrawable) tv_label.getBackground().mutate();
                drawable.setColor(Color.parseColor(""));
                drawable.setStroke(DensityUtil.dp2px(context, 1), Color.parseColor(colorStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return childView;
    }
}
