/*
 * Shows work-order summaries in a ListView and opens a detail screen when a row's handle button is
 * tapped. getView reuses rows through a ButterKnife-bound ViewHolder kept in the view tag and
 * writes each order's type, number, creation time and contact into it. It then attaches a new
 * click listener that captures that row's item. On a click, the listener starts
 * WorkSheetsDetailActivity with businessId, businessType and orderType extras.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.WorkSheetsDetailActivity;
import com.symerio.app.main.module.msg.bean.WorkSheetsList;

import java.util.List;

/**
 * 工单
 */

public class WorkSheetsAdapter extends BaseAdapter {
    private Context context;
    private List<WorkSheetsList.InfoBean.ArrayBean> items;
    private LayoutInflater inflater;

    public WorkSheetsAdapter(Context context, List<WorkSheetsList.InfoBean.ArrayBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_worksheets, null);
            // The ViewHolder constructor binds its annotated fields to views in this row, so the
            // holder is usable as soon as it is created.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listener below can capture it. Because a new listener replaces the
        // old one on every bind, a recycled row's button always opens the order currently shown.
        final WorkSheetsList.InfoBean.ArrayBean item = items.get(position);
        // The type text gets a fixed label prefix, while the other fields are shown raw.
        holder.itemTvType.setText("工单类型：" + item.getBusinessTypeDesc());
        holder.itemTvBpmNum.setText(item.getBusinessNo());
        holder.itemTvTime.setText(item.getCreateTime());
        holder.itemTvName.setText(item.getContact());
        holder.tvHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WorkSheetsDetailActivity.class);
                intent.putExtra("businessId", item.getBusinessId());
                intent.putExtra("businessType", item.getBusinessType());
                intent.putExtra("orderType",item.getOrderType());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * The fields are package-private so the binding class in the same package can assign them
     * directly.
     */
    static class ViewHolder {
        @BindView(R.id.item_tv_type)
        TextView itemTvType;
        @BindView(R.id.item_tv_bpmNum)
        TextView itemTvBpmNum;
        @BindView(R.id.item_tv_time)
        TextView itemTvTime;
        @BindView(R.id.item_tv_name)
        TextView itemTvName;
        @BindView(R.id.tv_handle)
        TextView tvHandle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
