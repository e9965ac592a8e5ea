/*
 * Feeds a list view with rows from MeMsg.InfoBean.ListBean entries, reusing row views through a
 * ViewHolder kept in each view's tag. Each row shows an image loaded by Glide, the type name, the
 * type description and an unread badge whose background depends on the count.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.MeMsg;

import java.util.List;

public class MsgMeAdapter extends BaseAdapter {

    private Context context;
    private List<MeMsg.InfoBean.ListBean> infos;
    private LayoutInflater inflater;

    public MsgMeAdapter(Context context, List<MeMsg.InfoBean.ListBean> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            view = inflater.inflate(R.layout.item_msg_me, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MeMsg.InfoBean.ListBean listBean = infos.get(i);

        // Glide fills ivMsgIcon center-cropped and falls back to default_iv when the load fails.
        Glide.with(context).load(listBean.getImageUrl()).centerCrop().error(R.mipmap.default_iv).into(holder.ivMsgIcon);
        holder.tvMsgTitle.setText(listBean.getMsgTypeName());
        holder.tvMsgContent.setText(listBean.getMsgTypeDesc());

        // The badge is hidden for zero and shown for any other count. A count below 10, negatives
        // included, gets the circle background and the rest get the oval, so 7 shows "7" on the
        // circle and 23 shows "23" on the oval.
        if (listBean.getUnReadCount() != 0) {
            holder.tvMsgCount.setVisibility(View.VISIBLE);
            if (listBean.getUnReadCount() < 10) {
                holder.tvMsgCount.setBackgroundResource(R.drawable.bg_circle_red);
            } else {
                holder.tvMsgCount.setBackgroundResource(R.drawable.bg_oval_red);
            }
            // Joining with "" turns the int into its decimal text; passing the bare int to setText
            // would be read as a string resource id.
            holder.tvMsgCount.setText(""+listBean.getUnReadCount());
        }else {
            // Both branches set the visibility because a recycled row may still show a previous
            // badge.
            holder.tvMsgCount.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_msg_icon)
        ImageView ivMsgIcon;
        @BindView(R.id.tv_msg_count)
        TextView tvMsgCount;
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
