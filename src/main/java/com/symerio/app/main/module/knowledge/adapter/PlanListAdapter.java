/*
 * Shows plan titles with a delete icon per row. Tapping delete removes that plan from the shared
 * list, refreshes the adapter, and hides hintLayout once the list becomes empty. hintLayout is
 * shown again whenever a row is bound while items remain. A null list is replaced by a new empty
 * list that the caller does not hold.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.module.knowledge.bean.plan;

import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<plan> plans;
    Context context;
    private RelativeLayout hintLayout;
    private int selectedPosition = 0;

    @Override
    public Object getItem(int i) {
        return getPlan(i);
    }

    /**
     * The given list is kept by reference, so deletions here also change the caller's list.
     */
    public PlanListAdapter(Context context, List<plan> plans, RelativeLayout layout) {
        super();
        this.context = context;
        this.hintLayout = layout;
        this.inflater = LayoutInflater.from(context);
        if (plans != null)
            this.plans = plans;
        else this.plans = new ArrayList<plan>();

    }

    @Override
    public int getCount() {
        return plans.size();
    }

    public plan getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_plan_list, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Only shows the hint; hiding it happens in the delete handler when the last item goes.
        if(plans.size()!=0)
            hintLayout.setVisibility(View.VISIBLE);

       holder.titleView.setText(getPlan(position).getTitile());


        // A new listener is set on each bind and captures this bind's position;
        // notifyDataSetChanged rebinds rows, so positions stay current after a removal. Example:
        // deleting position 0 from three items leaves two, and the rows rebind as 0 and 1.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check stops remove being called on an empty list.
                if (plans.size()>0) {
                    plans.remove(position);
                    if(plans.size()==0)
                        hintLayout.setVisibility(View.GONE);
                    else
                        hintLayout.setVisibility(View.VISIBLE);
                    PlanListAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return contentView;
    }


    public static class ViewHolder {

        TextView titleView;
        ImageView deleteButton;

        public ViewHolder(View v) {
            // Both lookups rely on these ids existing in item_plan_list.
            titleView = (TextView) v.findViewById(R.id.tv_add_two);
            deleteButton = (ImageView) v.findViewById(R.id.iv_del_one);
        }
    }

}
