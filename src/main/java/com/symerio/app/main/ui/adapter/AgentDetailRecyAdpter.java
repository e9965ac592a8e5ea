/*
 * Binds a list of AgentBean to rows of item_agent_detail. Each row shows the bean's image resource
 * and details text, and its dot only when the bean has messages. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.symerio.app.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.AgentBean;

import java.util.List;

/**
 * 代办列表：图标、名称，有代办时显示小红点
 */
public class AgentDetailRecyAdpter extends RecyclerView.Adapter<AgentDetailRecyAdpter.ViewHolder> {
    private Context context;
    private List<AgentBean> agents;

    public AgentDetailRecyAdpter(Context context, List<AgentBean> agents) {
        this.context = context;
        this.agents = agents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // and RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agent_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AgentBean agent = agents.get(position);
        holder.imgView.setImageResource(agent.getImg());
        holder.detailView.setText(agent.getDetails());
        // GONE rather than INVISIBLE, so a row without messages keeps no space for the dot.
        holder.dotView.setVisibility(agent.isHasMsg() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never asked for a row.
        return agents == null ? 0 : agents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView detailView;
        View dotView;

        ViewHolder(View view) {
            super(view);
            imgView = (ImageView) view.findViewById(R.id.iv_agent_img);
            detailView = (TextView) view.findViewById(R.id.tv_agent_detail);
            dotView = view.findViewById(R.id.view_agent_dot);
        }
    }
}
