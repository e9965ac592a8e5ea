/*
 * List adapter for guest items: each row shows the product name, the short name and a rounded
 * image loaded by Glide. Rows are recycled through a ViewHolder stored as the view's tag, so the
 * view lookups run only when a row is first inflated. The item list is kept by reference and may
 * be null, which counts as zero rows.
 */
package com.symerio.app.main.module.home.guest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.module.home.guest.RoundCornerTransform;
import com.symerio.app.main.module.home.guest.bean.GetCustomBean;

import java.util.List;

public class GetCustomAdapter extends BaseAdapter {

    private List<GetCustomBean.InfoBean> items;

    private Context context;

    public GetCustomAdapter(List<GetCustomBean.InfoBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = View.inflate(context, R.layout.item_lv_get_custom,null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) view.findViewById(R.id.item_get_custom_title_tv);
            viewHolder.contentTv = (TextView) view.findViewById(R.id.item_get_custom_content_tv);
            viewHolder.joinTv = (TextView) view.findViewById(R.id.item_get_custom_join_tv);
            viewHolder.imgView = (ImageView) view.findViewById(R.id.item_get_custom_img);


            // The holder is stored as the tag so the else branch can fetch it from a recycled row.
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both text fields are set on every call, so a recycled row never keeps the previous
        // item's text.
        setTextSafely(viewHolder.titleTv,items.get(i).getProductName());
        setTextSafely(viewHolder.contentTv,items.get(i).getShortName());

        // A radius of 4 is scaled by density in RoundCornerTransform, and a failed load shows the
        // pic_test image.
        Glide.with(context)
                .load(items.get(i).getImgUrlB())
                .transform(new RoundCornerTransform(context, 4))
                .error(R.mipmap.pic_test)
                .into(viewHolder.imgView);

        return view;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both set an empty string and a null name
     * never reaches setText.
     */
    public void setTextSafely(TextView textView, String s){
        if (TextUtils.isEmpty(s)){
            textView.setText("");
        }else {
            textView.setText(s);
        }
    }

    /**
     * Holds a row's views, found once at inflation and reused for as long as the row is recycled.
     */
    public class ViewHolder{
        private TextView titleTv,contentTv,joinTv;
        private ImageView imgView;
    }
}
