/*
 * Turns a list of complaint-history records into ListView rows built from historyadapter_item.
 * Each row shows the director's role, date, review result, review text, name and staff number, and
 * the agent's role, date, receipt form description and receipt content. A holder cached in each
 * row's tag saves repeated view lookups. All texts and the director block's visibility are set on
 * every bind, which keeps a reused row from showing stale data. The caller owns the public items
 * list.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.ComplaintHistoryBean;

import java.util.List;

public class ComplaintHistoryListAdapter extends BaseAdapter {
    private Context context;
    public List<ComplaintHistoryBean.InfoBean.ListBean> items;
    private LayoutInflater inflater;

    public ComplaintHistoryListAdapter(Context context, List<ComplaintHistoryBean.InfoBean.ListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated like an empty one and both yield zero rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so the same record gets a new id if it moves within the
        // list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ComplaintHistoryListViewHolder holder;
        // Inflation and the lookups of every child view happen once per new row. The resulting
        // holder goes into the view tag for reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.historyadapter_item, null);
            holder = new ComplaintHistoryListViewHolder();
            holder.chargeTv = (TextView) view.findViewById(R.id.tv_charge);
            holder.chargeIcon = (ImageView) view.findViewById(R.id.iv_charge);
            holder.dateTv = (TextView) view.findViewById(R.id.tv_dates);
            holder.examineResultTv = (TextView) view.findViewById(R.id.tv_charge_result);
            holder.examineContentTv = (TextView) view.findViewById(R.id.tv_charge_descri);

            holder.salesmanIcon = (ImageView) view.findViewById(R.id.iv_salesman);
            holder.timeTv = (TextView) view.findViewById(R.id.tv_time);
            holder.serverTv = (TextView) view.findViewById(R.id.tv_server);
            holder.serverDescTv = (TextView) view.findViewById(R.id.tv_server_descri);
            holder.meTv = (TextView) view.findViewById(R.id.tv_me);
            holder.auditNameTv = (TextView) view.findViewById(R.id.tv_audit_name);
            holder.auditNumberTv = (TextView) view.findViewById(R.id.tv_audit_number);
            holder.directorLayout = (LinearLayout) view.findViewById(R.id.ll_director);
            view.setTag(holder);
        } else {
            holder = (ComplaintHistoryListViewHolder) view.getTag();
        }
        // The director section is collapsed with GONE when the role is null or empty and shown
        // otherwise. Setting it in both directions undoes whatever state a recycled row brought
        // along.
        if (TextUtils.isEmpty(items.get(position).getDirector().getRole())) {
            holder.directorLayout.setVisibility(View.GONE);
        } else {
            holder.directorLayout.setVisibility(View.VISIBLE);
        }

        // These texts are filled even for a collapsed director section, so expanding it never
        // reveals another record's values.
        holder.chargeTv.setText(items.get(position).getDirector().getRole());
        holder.dateTv.setText(items.get(position).getDirector().getDate());
        holder.examineResultTv.setText(items.get(position).getDirector().getExamineResult());
        holder.examineContentTv.setText(items.get(position).getDirector().getExamineContent());
        // The agent texts fill the second part of the row from getAgent().
        holder.meTv.setText(items.get(position).getAgent().getRole());
        holder.timeTv.setText(items.get(position).getAgent().getDate());
        holder.serverTv.setText(items.get(position).getAgent().getReceiptFormDesc());
        holder.serverDescTv.setText(items.get(position).getAgent().getReceiptContent());
        holder.auditNameTv.setText(items.get(position).getDirector().getDirectorName());
        holder.auditNumberTv.setText(items.get(position).getDirector().getDirectorStaffNumber());
        return view;
    }

    /**
     * The fields marked private are still assigned by getView above, because nested-class private
     * members are open to the enclosing class.
     */
    public class ComplaintHistoryListViewHolder {
        public TextView chargeTv;
        public ImageView chargeIcon;
        public TextView dateTv;
        public TextView examineResultTv;
        public TextView examineContentTv;

        public ImageView salesmanIcon;
        public TextView timeTv;
        public TextView serverTv;
        public TextView serverDescTv;
        private TextView meTv;
        public TextView auditNameTv;
        private TextView auditNumberTv;
        private LinearLayout directorLayout;
    }
}
