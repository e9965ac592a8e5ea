/*
 * Lists service evaluation entries, one row per InfoBean, showing title, creation time and
 * content. This adapter keeps no LayoutInflater field; it calls LayoutInflater.from(context) each
 * time a new row must be inflated. Recycled rows find their ViewHolder in the view's tag and have
 * all three texts rewritten.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.ServiceEvaluationBean;

import java.util.List;

public class ServiceEvaluationAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceEvaluationBean.InfoBean> items;

    public ServiceEvaluationAdapter(Context context, List<ServiceEvaluationBean.InfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts straight from the list, so the list must be non-null.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            // Inflation happens only for a new row, and that row's holder is stored in the tag for
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_service_evaluation, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTvServiceEvaluationOwner.setText(items.get(position).getTitle());
        // Keeps the first 16 characters of createDate. The date must be non-null and at least 16
        // characters long, or substring throws.
        viewHolder.itemTvServiceEvaluationTime.setText(items.get(position).getCreateDate().substring(0, 16));
        viewHolder.itemTvServiceEvaluationDescription.setText(items.get(position).getContent());
        return convertView;
    }

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to its
     * adapter.
     */
    class ViewHolder {
        @BindView(R.id.item_tv_service_evaluation_time)
        TextView itemTvServiceEvaluationTime;
        @BindView(R.id.item_tv_service_evaluation_owner)
        TextView itemTvServiceEvaluationOwner;
        @BindView(R.id.item_tv_service_evaluation_description)
        TextView itemTvServiceEvaluationDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
