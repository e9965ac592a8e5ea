/*
 * Turns a list of business plans into list rows, each with a cover image, a title, a content line
 * and up to three colored label tags. getView inflates a row only when no recycled view is given,
 * caches its child views in a holder stored as the view tag, and on later calls only rebinds the
 * data at the given position. When a keyword is given, the first place it occurs in a title is
 * drawn in a highlight color.
 */
package com.symerio.app.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.List;

public class BusinessPlanAdapter extends BaseAdapter {
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated, not each
     * time it is recycled.
     */
    private class ViewHolder {
        TextView title;
        TextView content;
        ImageView img;
        TextView hot, latest, shelves;
    }

    /**
     * Held by reference, not copied, so getCount, getItem and getView all read the caller's list
     * as it is at that moment.
     */
    List<BaseBusiness> plans;
    // 页面大小
    int pageSize = 10;
    Context context;
    int viewType = 1;
    /**
     * Null with the two-argument constructor, which turns title highlighting off.
     */
    String keyword = null;

    public BusinessPlanAdapter(Context context, List<BaseBusiness> plans) {
        this.context = context;
        this.plans = plans;
    }

    public BusinessPlanAdapter(Context context, List<BaseBusiness> plans, String keyword) {
        this.context = context;
        this.plans = plans;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes for an item whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 一个Item View只有一次实例化复用
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_businessplan, parent, false);
            holder.title = convertView.findViewById(R.id.text_title);
            holder.hot = convertView.findViewById(R.id.hot);
            holder.latest =  convertView.findViewById(R.id.latest);
            holder.shelves =  convertView.findViewById(R.id.shelves);
            holder.content = convertView.findViewById(R.id.text_content);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its old item, so every field below is set again,
            // including the visibility of all three tags.
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置图片
        GlideImgManager.glideLoader(context, plans.get(position).getImgUrl(), R.mipmap.default_planbook, R.mipmap.default_planbook, holder.img, 1);
        // 设置标题
        if (!TextUtils.isEmpty(keyword) && plans.get(position).getTitle().contains(keyword)) {
            String finalStr = plans.get(position).getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(finalStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xfffe5821);
            builder.setSpan(foregroundColorSpan, finalStr.indexOf(keyword), finalStr.indexOf(keyword)+ keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(builder);
        } else {
            holder.title.setText(plans.get(position).getTitle());
        }

        // Width 0 with weight 1 lets the title take whatever space its siblings leave in a
        // LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        holder.title.setLayoutParams(layoutParams);

        holder.content.setText(plans.get(position).getContent());

        List<BaseBusiness.PlsBean> plsBeans = plans.get(position).getPls();
        // Labels fill the tags in order: the first goes to hot, the second to latest, the third to
        // shelves; a fourth or later label is not shown.
        if (plsBeans == null || plsBeans.size() == 0){
            holder.hot.setVisibility(View.GONE);
            holder.latest.setVisibility(View.GONE);
            holder.shelves.setVisibility(View.GONE);
        }else if(plsBeans.size() == 1){
            holder.hot.setText(plsBeans.get(0).getLabelName());
            // mutate() gives this view its own copy of the background state, so recoloring it does
            // not change other tags sharing the same drawable. The rgb value must be a string
            // Color.parseColor accepts, such as "#RRGGBB".
            GradientDrawable drawable = (GradientDrawable) holder.hot.getBackground().mutate();
            drawable.setColor(Color.parseColor(plsBeans.get(0).getRgb()));
            holder.hot.setVisibility(View.VISIBLE);
            holder.latest.setVisibility(View.GONE);
            holder.shelves.setVisibility(View.GONE);
        }else if(plsBeans.size() == 2){
            holder.hot.setText(plsBeans.get(0).getLabelName());
            GradientDrawable drawableHot = (GradientDrawable) holder.hot.getBackground().mutate();
            drawableHot.setColor(Color.parseColor(plsBeans.get(0).getRgb()));

            holder.latest.setText(plsBeans.get(1).getLabelName());
            GradientDrawable drawableLatest = (GradientDrawable) holder.latest.getBackground().mutate();
            drawableLatest.setColor(Color.parseColor(plsBeans.get(1).getRgb()));

            holder.hot.setVisibility(View.VISIBLE);
            holder.latest.setVisibility(View.VISIBLE);
            holder.shelves.setVisibility(View.GONE);
        }else{
            holder.hot.setText(plsBeans.get(0).getLabelName());
            GradientDrawable drawableHot = (GradientDrawable) holder.hot.getBackground().mutate();
            drawableHot.setColor(Color.parseColor(plsBeans.get(0).getRgb()));

            holder.latest.setText(plsBeans.get(1).getLabelName());
            GradientDrawable drawableLatest = (GradientDrawable) holder.latest.getBackground().mutate();
            drawableLatest.setColor(Color.parseColor(plsBeans.get(1).getRgb()));

            holder.shelves.setText(plsBeans.get(2).getLabelName());
            GradientDrawable drawableShelves = (GradientDrawable) holder.shelves.getBackground().mutate();
            drawableShelves.setColor(Color.parseColor(plsBeans.get(2).getRgb()));

            holder.hot.setVisibility(View.VISIBLE);
            holder.latest.setVisibility(View.VISIBLE);
            holder.shelves.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
