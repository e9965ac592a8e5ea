/*
 * Shows the user's pending to-do items as a list of titles and counts. Tapping a row opens the
 * policy plugin's additional-information screen with that row's type and process code. onCreate
 * sets the title, finds the views and then loads, and initViews must run before loadAgentNum
 * because the load uses listView, noNetworkView and emptyView. Each load checks connectivity,
 * cancels any earlier request, stores the response list, chooses the list or empty view, and
 * builds a new adapter on completion. onRestart clears the rows and loads again.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.net.NetworkUtils;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.bean.AgentNumBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import com.qihoo360.replugin.RePlugin;

//我的代办
public class MyAgentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    /**
     * Used only when the launching intent's "TAG" extra is "1"; otherwise the layout's own text
     * stays.
     */
    private String defaultTitle = "保全待办";
    ListView listView;
    /**
     * Replaced by the response list on success, and item clicks index into it directly by
     * position.
     */
    List<AgentNumBean.InfoBean> agentList = new ArrayList<>();
    AgentAdapter adapter;
    private View emptyView;
    private View noNetworkView;
    ProportionalDialog dialog;
    /**
     * Kept so a new load or onDestroy can cancel the pending request.
     */
    private Subscriber<AgentNumBean> agentSubscriber;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myagent);
        initTitle();
        initViews();
        loadAgentNum();
    }

    private void initTitle() {
        String tag = getIntent().getStringExtra("TAG");
        titleView = (TextView) findViewById(R.id.tv_myagent);
        if ("1".equals(tag)) {
            titleView.setText(defaultTitle);
        }
    }

    private void loadAgentNum() {
        // Without a network only the no-network view is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            showProgressDialog();
            // Cancelling the earlier request stops an older response from overwriting agentList
            // after the new one.
            if (agentSubscriber != null) {
                agentSubscriber.unsubscribe();
            }
            ApiClient.subscribe2(ApiClient.sspApi().getLaterHandleNum(App.userId, App.channel),
                    agentSubscriber = new Subscriber<AgentNumBean>() {
                        @Override public void onCompleted() {
                            dismissProgressDialog();
                            setupAdapter();
                        }

                        // A failure only hides progress and logs; agentList and the adapter stay
                        // as they were.
                        @Override public void onError(Throwable e) {
                            dismissProgressDialog();
                            DebugLog.log("preservation/getLaterHandleNum获取代办数量（我的代办）------------",
                                    "请求失败");
                        }

                        @Override public void onNext(AgentNumBean agentNumBean) {
                            handleAgentNum(agentNumBean);
                        }

                        public void handleAgentNum(AgentNumBean agentNumBean) {
                            DebugLog.log("preservation/getLaterHandleNum获取代办数量（我的代办）------------",
                                    "请求成功");
                            switch (agentNumBean.getRspCode()) {
                                case "0":
                                    agentList = agentNumBean.getInfo();
                                    DebugLog.log("preservation/getLaterHandleNum获取代办数量（我的代办）------------",
                                            "验签通过");
                                    DebugLog.log("获取代办数量（我的代办）------",
                                            agentNumBean.getInfo().toString());
                                    DebugLog.log("liststr.size()-----", agentList.size() + "");
                                    // An empty list hides the list view and shows the empty view
                                    // instead.
                                    if (agentList.size() == 0) {
                                        listView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    DebugLog.log("liststr------", agentList.size() + "");
                                    DebugLog.log("liststr------", agentList.toString());
                                    break;
                                // For any code other than "0", the server's description is shown
                                // in a dialog. agentList keeps its previous contents, and
                                // onCompleted still rebuilds the adapter over it.
                                default:
                                    dialog.showCentered(R.layout.dialog_verify);
                                    TextView tv_warn_msg =
                                            (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                    tv_warn_msg.setText(agentNumBean.getRspDesc());
                                    dialog.findViewById(R.id.tv_warn_true)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    break;
                            }
                        }
                    });
        }
    }

    private void initViews() {
        dialog = new ProportionalDialog(this);
        listView = (ListView) findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent1 = RePlugin.createIntent("app.policy",
                        "com.symerio.app.policy.commom.policy.BqAdditionalInformationActivity");
                // Uses position as a direct index into agentList.
                intent1.putExtra("type", agentList.get(position).getType());
                intent1.putExtra("processCode", agentList.get(position).getProcessCode());
                RePlugin.startActivity(MyAgentActivity.this, intent1);
                EventTracker.track(MyAgentActivity.this, ClickLabels.MSG_MODULE, ClickLabels.MY_AGENT_CLICK,
                        null);
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_myagent_back);
        noNetworkView = findViewById(R.id.nonetwork);
        emptyView = findViewById(R.id.wuneirong);

        backButton.setOnClickListener(this);
    }

    /**
     * A new adapter is built because a successful response may have replaced agentList with a
     * different list object than the old adapter holds.
     */
    private void setupAdapter() {
        adapter = new AgentAdapter(agentList);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_myagent_back:
                finish();
                break;
        }
    }

    @Override protected void onRestart() {
        super.onRestart();
        // Clearing the list the adapter wraps, then notifying, empties the rows while the reload
        // runs.
        agentList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadAgentNum();
    }

    @Override protected void onDestroy() {
        if (agentSubscriber != null) {
            agentSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Wraps the given list without copying it, so changes to that list appear after
     * notifyDataSetChanged. getItem returns the position rather than the bean.
     */
    class AgentAdapter extends BaseAdapter {
        List<AgentNumBean.InfoBean> items;

        public AgentAdapter(List<AgentNumBean.InfoBean> items) {
            super();
            this.items = items;
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public Object getItem(int position) {
            return position;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder tag so the child views are looked up only when a
         * row is first inflated.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(MyAgentActivity.this).inflate(R.layout.item_myagent, null);
                vh.nameView = (TextView) convertView.findViewById(R.id.text_name);
                vh.numView = (TextView) convertView.findViewById(R.id.text_num);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.nameView.setText(items.get(position).getTitle());
            vh.numView.setText(items.get(position).getNum());
            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
            TextView numView;
        }
    }
}
