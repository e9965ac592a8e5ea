/*
 * Binds a list of risk entries to ListView rows, recycling row views through a holder kept in each
 * view's tag. Each bind sets the off-shelf banner, the title with the first match of the search
 * keyword colored, two content lines, the logo loaded through Glide, and at most five colored
 * labels. The list and the keyword are fixed at construction, and a null list shows no rows.
 */
package com.symerio.app.main.module.suixintou.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.symerio.app.main.R;
import com.symerio.app.main.module.suixintou.bean.SuiXinTouBean;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.utils.GlideRoundTransform;

import java.util.List;

public class SuiXinTouAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed in; positions index straight into it.
     */
    private List<SuiXinTouBean.InfoBean.OpMajorRisksBean> risks;
    private String keyword;

    public SuiXinTouAdapter(Context context, List<SuiXinTouBean.InfoBean.OpMajorRisksBean> risks, String keyword) {
        this.context = context;
        this.risks = risks;
        this.keyword = keyword;


    }

    @Override
    public int getCount() {
        return risks == null ? 0 : risks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, while a recycled row reuses the
        // holder stored in its tag. Every view set below must therefore be set on each bind, or
        // stale values from an earlier row remain visible.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_rc_suixintou, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.rc_suixintou_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.rc_suixintou_title_tv);
            holder.content1Text = (TextView) convertView.findViewById(R.id.rc_suixintou_content1_tv);
            holder.content2Text = (TextView) convertView.findViewById(R.id.rc_suixintou_content2_tv);
            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.rc_suixintou_view_ll);
            holder.shelfLayout = (LinearLayout) convertView.findViewById(R.id.ll_the_shelves);
            holder.labelsLayout = (FlowLayout) convertView.findViewById(R.id.ll_labels);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);

            holder.detailsText = (TextView) convertView.findViewById(R.id.tv_details);
            holder.divider = convertView.findViewById(R.id.view);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty tip hides the banner. A tip equal to the fixed off-shelf text gets the yixiajia
        // background, and any other tip gets the julixiajia background; both cases show the tip
        // text.
        if (TextUtils.isEmpty(risks.get(position).getOffShelfDateTip())) {
            holder.shelfLayout.setVisibility(View.GONE);

        } else if ("该产品已下架".equals(risks.get(position).getOffShelfDateTip())) {
            holder.shelfLayout.setVisibility(View.VISIBLE);
            holder.shelfLayout.setBackgroundResource(R.mipmap.yixiajia);
            holder.dayText.setText("" + risks.get(position).getOffShelfDateTip());
        } else {
            holder.shelfLayout.setVisibility(View.VISIBLE);
            holder.shelfLayout.setBackgroundResource(R.mipmap.julixiajia);
            holder.dayText.setText("" + risks.get(position).getOffShelfDateTip());
        }

        //当搜索的keyword不为空时，标红。
        if (!TextUtils.isEmpty(keyword) && risks.get(position).getRiskName().contains(keyword)) {
            String risktitle = risks.get(position).getRiskName();
            //改变字段颜色
            SpannableStringBuilder builder = new SpannableStringBuilder(risktitle);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFE5821);
            // Only the first occurrence is colored, because indexOf returns the first match. For
            // the title "ABCAB" and the keyword "AB", the span covers indexes 0 to 2 and the
            // second "AB" stays plain. The plain setText in the else branch also clears any span
            // left by a recycled row.
            builder.setSpan(redSpan, risktitle.indexOf(keyword), risktitle.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(builder);
        } else {
            //当搜索的keyword为空时，不标红。
            holder.titleText.setText(risks.get(position).getRiskName());
        }
        holder.content1Text.setText(risks.get(position).getContent1());
        holder.content2Text.setText(risks.get(position).getContent2());
        /**图片**/
        Glide.with(context)
                .load(risks.get(position).getLogoUrl())
                .asBitmap()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 4)})
                .into(holder.logo);

        /**标签**/
        holder.labelsLayout.removeAllViews();
        // The labels were cleared just above because a recycled row still holds the previous row's
        // labels. The child-count check stops adding at five: with eight labels, indexes 0 to 4
        // are added and 5 to 7 pass through the loop with no effect.
        if (risks.get(position).getRiskLabels() != null && risks.get(position).getRiskLabels().size() > 0) {
            for (int i = 0; i < risks.get(position).getRiskLabels().size(); i++) {
                if (holder.labelsLayout.getChildCount() < 5) {
                    View view = createLabelView(risks.get(position).getRiskLabels().get(i).getName(), risks.get(position).getRiskLabels().get(i).getColor(), true);
                    holder.labelsLayout.addView(view);
                }
            }
        }


        return convertView;
    }


    /**
     * Caches a row's child views, so getView looks them up only when the row is first inflated.
     */
    class ViewHolder {
        public ImageView logo;
        public TextView titleText;
        public TextView content1Text;
        public TextView content2Text;
        public LinearLayout viewLayout;
        public View divider;
        public LinearLayout shelfLayout;
        public TextView dayText;
        public TextView detailsText;
        public FlowLayout labelsLayout;
        public LinearLayout contentLayout;
    }

    /**
     * Inflates one label and styles it according to ischecked. True gives white text on a fill and
     * a 1dp border of labelcolor; false gives labelcolor text and border on white. The background
     * drawable is mutated first, so recoloring it does not change other labels that share the same
     * drawable state. If Color.parseColor rejects the color string, it throws; the exception is
     * caught and printed, and the label is still returned with its text but without the remaining
     * styling.
     */
    private View createLabelView(String labelContent, String labelcolor, boolean ischecked) {
        View view = View.inflate(context, R.layout.item_flowlayout_yt_library, null);
        TextView rc_normalText = (TextView) view.findViewById(R.id.tv_label);
        try {
            rc_normalText.setText(labelContent);
            if (ischecked) {
                rc_normalText.setTextColor(Color.parseColor("#ffffff"));
                GradientDrawable myGrad = (GradientDrawable) rc_normalText.getBackground().mutate();
                myGrad.setColor(Color.parseColor(labelcolor));
                myGrad.setStroke(DensityUtil.dp2px(context, 1), Color.parseColor(labelcolor));
            } else {
                rc_normalText.setTextColor(Color.parseColor(labelcolor));
                GradientDrawable myGrad = (GradientDrawable) rc_normalText.getBackground().mutate();
                myGrad.setColor(Color.parseColor("#ffffff"));
                myGrad.setStroke(DensityUtil.dp2px(context, 1), Color.parseColor(labelcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
