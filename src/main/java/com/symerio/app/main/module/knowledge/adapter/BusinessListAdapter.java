/*
 * Binds a list of BaseBusiness items to list rows. Each row shows an image loaded through
 * GlideImgManager, a title whose first match of keyword is tinted, content text, and up to three
 * colored label badges taken from getPls. Inflated rows are reused through a holder stored in the
 * view tag, so every bind must reset each view it may have changed on an earlier item. The list is
 * kept by reference, so the caller's changes appear after notifyDataSetChanged.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getItem read it directly, so a null list fails
     * on the first getCount call.
     */
    List<BaseBusiness> businesses;

    Context context;

    int maxLines = 10;

    int loadMode = 1;

    /**
     * When non-empty and found in a title, that match is tinted; null or "" turns highlighting off
     * for every row.
     */
    String keyword = null;

    public BusinessListAdapter(Context context, List<BaseBusiness> businesses) {
        this.context = context;
        this.businesses = businesses;
    }

    @Override
    public int getCount() {
        return businesses.size();
    }

    @Override
    public Object getItem(int position) {
        return businesses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessViewHolder holder;
        // A fresh row gets its child views looked up once and cached in a holder; recycled rows
        // read them back from the tag.
        if(convertView==null){
            holder = new BusinessViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_businessplan,parent,false);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
            holder.hotView = (TextView) convertView.findViewById(R.id.hot);
            holder.latestView = (TextView) convertView.findViewById(R.id.latest);
            holder.shelvesView = (TextView) convertView.findViewById(R.id.shelves);
            // mutate gives this row's badge backgrounds their own drawable state, so setColor
            // below recolors only this row and not every view sharing the same background
            // resource.
            holder.hotView.getBackground().mutate();
            holder.latestView.getBackground().mutate();
            holder.shelvesView.getBackground().mutate();
            holder.contentView = (TextView) convertView.findViewById(R.id.text_content);
            holder.imgView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }else{
            holder = (BusinessViewHolder) convertView.getTag();
        }

        // The same iv_error image is passed for both the loading and the failure image.
        GlideImgManager.glideLoader(context, businesses.get(position).getImgUrl(), R.mipmap.iv_error, R.mipmap.iv_error, holder.imgView,1);
        // contains is case-sensitive and makes indexOf non-negative, so the span range is valid;
        // only the first match is tinted. Example: title "Annual plan", keyword "plan" gives
        // indexOf 7 and a span from 7 to 11. A non-empty keyword requires getTitle to be non-null.
        if(!TextUtils.isEmpty(keyword) && businesses.get(position).getTitle().contains(keyword)){
            String title = businesses.get(position).getTitle();
            SpannableStringBuilder style=new SpannableStringBuilder(title);
            // 0xFFFE5821 is an ARGB value with alpha FF, so the tinted text is fully opaque.
            style.setSpan(new ForegroundColorSpan(0xFFFE5821),title.indexOf(keyword), title.indexOf(keyword)+keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(style);
        }else{
            holder.titleView.setText(businesses.get(position).getTitle());
        }
        holder.contentView.setText(businesses.get(position).getContent());
        // One label fills hot only, two fill hot and latest, three or more fill all three badges,
        // and labels past the third are ignored. Each branch sets the visibility of all three
        // badges, because a recycled row keeps what the previous item showed.
        List<BaseBusiness.PlsBean> pls = businesses.get(position).getPls();
        // getRgb must be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException; the cast requires each badge background to be a
        // GradientDrawable.
        if (pls != null && pls.size() != 0) {
            if(pls.size() == 1){
                holder.hotView.setText(pls.get(0).getLabelName());
                ((GradientDrawable)holder.hotView.getBackground()).setColor(Color.parseColor(pls.get(0).getRgb()));
                holder.hotView.setVisibility(View.VISIBLE);
                holder.latestView.setVisibility(View.GONE);
                holder.shelvesView.setVisibility(View.GONE);
            }else if(pls.size() == 2){
                holder.hotView.setText(pls.get(0).getLabelName());
                ((GradientDrawable)holder.hotView.getBackground()).setColor(Color.parseColor(pls.get(0).getRgb()));
                holder.latestView.setText(pls.get(1).getLabelName());
                ((GradientDrawable)holder.latestView.getBackground()).setColor(Color.parseColor(pls.get(1).getRgb()));
                holder.hotView.setVisibility(View.VISIBLE);
                holder.latestView.setVisibility(View.VISIBLE);
                holder.shelvesView.setVisibility(View.GONE);
            }else{
                holder.hotView.setText(pls.get(0).getLabelName());
                ((GradientDrawable)holder.hotView.getBackground()).setColor(Color.parseColor(pls.get(0).getRgb()));
                holder.latestView.setText(pls.get(1).getLabelName());
                ((GradientDrawable)holder.latestView.getBackground()).setColor(Color.parseColor(pls.get(1).getRgb()));
                holder.shelvesView.setText(pls.get(2).getLabelName());
                ((GradientDrawable)holder.shelvesView.getBackground()).setColor(Color.parseColor(pls.get(2).getRgb()));
                holder.hotView.setVisibility(View.VISIBLE);
                holder.latestView.setVisibility(View.VISIBLE);
                holder.shelvesView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty label list hides every badge.
            holder.hotView.setVisibility(View.GONE);
            holder.latestView.setVisibility(View.GONE);
            holder.shelvesView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so getView does not repeat findViewById on every bind.
     */
    private class BusinessViewHolder {
        TextView titleView ;
        TextView hotView ;
        TextView latestView ;
        TextView shelvesView ;
        TextView contentView ;
        ImageView imgView ;
    }

}
