/*
 * Shows agent entries in a RecyclerView and opens a page for the tapped entry. The presenter
 * supplies the data: loadData calls initAgents, and each onResume calls lazyLoad for work sheets
 * and a status. The presenter returns the list through showAgents. The first non-null list sets up
 * the layout manager, divider, adapter and touch listener; later calls only notify the adapter.
 * Taps are routed by each entry's key either to native activities or to a web page in a plugin,
 * and some routes record a click event.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.AgentBean;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.module.msg.adapter.DividerItemDecoration;
import com.symerio.app.main.ui.adapter.AgentDetailRecyAdpter;
import com.symerio.app.main.ui.presenter.AgentContract;
import com.symerio.app.main.ui.presenter.AgentPresenter;
import com.symerio.app.main.ui.presenter.CoreBaseFragment;

import java.util.List;

public class MeAgentFragment extends CoreBaseFragment<AgentPresenter> implements AgentContract.AgentView {
    /**
     * Set in initView; showAgents uses it, so initView must run before any list arrives.
     */
    private RecyclerView    agentRecycler;
    /**
     * Null until the first non-null list, and showAgents uses that null to choose between setting
     * up and refreshing.
     */
    private AgentDetailRecyAdpter agentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_agent;
    }

    @Override
    public void loadData() {
        presenter.initAgents();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        agentRecycler = (RecyclerView) view.findViewById(R.id.recycl_agent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a page opened here requests the work sheet and
        // status data again.
        lazyLoad();
    }

    @Override
    public void showAgents(final List<AgentBean> agents) {
        // A null list is ignored and leaves the current display unchanged.
        if (agents != null) {
            if (agentAdapter == null) {
                agentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                agentRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_agent, 1));
                // The adapter and the click callback both keep the list passed in this first call;
                // the else branch passes no new list, so it only redraws what that first list
                // holds.
                agentAdapter = new AgentDetailRecyAdpter(getContext(), agents);
                agentRecycler.setAdapter(agentAdapter);
                agentRecycler.addOnItemTouchListener(new RecyclerViewClickListener(getActivity(), agentRecycler, new RecyclerViewClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes the list captured at setup; a key with no matching case
                        // does nothing.
                        if (agents != null) {
                            // each item opens the page for its key
                            switch (agents.get(position).getKey()) {
                                case "2001":
                                    Intent intent = new Intent(getContext(), MyAgentActivity.class);
                                    intent.putExtra("TAG", "1");
                                    startActivity(intent);
                                    EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_MY_AGENT,null);
                                    break;

                                case "2002":
                                    Intent intent1 = new Intent(getContext(), WorkSheetsActivity.class);
                                    startActivity(intent1);
                                    EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_WORK_SHEETS,null);
                                    break;

                                case "2003":
                                    // The intent targets the webview plugin's H5WebActivity, the
                                    // page address goes in the "url" extra, and RePlugin launches
                                    // it.
                                    Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent2.putExtra("url", "http://legacy.portal.example/prd/static/huoke/teamBirthVue/#/");
                                    RePlugin.startActivity(getContext(), intent2);

                                    break;

                                case "2004":
                                    Intent intent3 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent3.putExtra("url", "https://portal.example/preservation/html/claim/#/myClaim/issueCaseList");
                                    RePlugin.startActivity(getActivity(), intent3);
                                    EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_CLAIM_CASES, null);
                                    break;

                                case "2005":     //函证业务
                                    // The address ends with a token parameter whose value is
                                    // App.channel, joined by plain string concatenation.
                                    String confirmUrl = "https://portal.example/preservation/html/confirmationLetter/index.html?token=" + App.channel;
                                    Intent intent4 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent4.putExtra("url", confirmUrl);
                                    RePlugin.startActivity(getActivity(), intent4);
                                    EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_CONFIRMATION_LETTER, null);
                                    break;

                                case "2006":
                                    Intent intent5 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent5.putExtra("url", "https://portal.example/prd/static/huoke/payoffCustomer/#/");
                                    RePlugin.startActivity(getContext(), intent5);
                                    break;
                                case "2007":
                                    Intent intent6 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent6.putExtra("url", "https://portal.example/prd/static/huoke/autoInsurance/#/");
                                    RePlugin.startActivity(getContext(), intent6);
                                    break;
                            }
                        }
                    }

                    // Long presses are ignored.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
            } else {
                // Only redraws the existing adapter; the new list object itself is not handed
                // over.
                agentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests work sheets and then a status from the presenter; it does not call initAgents, so
     * resuming does not reload the agent list.
     */
    public void lazyLoad() {
        presenter.loadWorkSheets();
        presenter.loadQrhStatus();
    }
}
