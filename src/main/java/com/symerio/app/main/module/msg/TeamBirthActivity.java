/*
 * Shows a two-level expandable list whose groups and children are supplied by TeamBirthPresenter.
 * initViews asks the presenter to refresh, and it answers through showGroups, showEmpty,
 * showNoNetwork or showError. Expanding a group with a non-zero total and no children yet calls
 * loadChildren with that group's type. The result comes back through showChildren, which stores it
 * on the matching group and refreshes the adapter. groupList is shared by the adapter, the click
 * listeners and showChildren, and tapping any child opens KnowledgeListActivity with fixed extras.
 */
package com.symerio.app.main.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.module.msg.adapter.GroupAdapter;
import com.symerio.app.main.ui.presenter.CoreBaseActivity;
import com.symerio.app.main.ui.presenter.TeamBirthContract;
import com.symerio.app.main.ui.presenter.TeamBirthPresenter;

import java.util.List;

/**
 * 团队贺卡Activity
 *
 */
public class TeamBirthActivity extends CoreBaseActivity<TeamBirthPresenter> implements View.OnClickListener,
        TeamBirthContract.TeamBirthView {

    private ImageView backButton;
    private ExpandableListView expandableListView;
    private GroupAdapter groupAdapter;
    /**
     * Stays null until the first non-null showGroups call; both click listeners and showChildren
     * do nothing useful before then.
     */
    private List<TeamBirthGroupBean.InfoBean.ListBean> groupList;
    private ProportionalDialog warnDialog;
    private View noNetView;
    private View wrongView;
    private View errorView;


    @Override
    public void initViews(Bundle savedInstanceState) {
        this.expandableListView = (ExpandableListView) findViewById(R.id.expandableListView_agent_team_birth);
        this.expandableListView.setDivider(null);
        this.backButton = (ImageView) findViewById(R.id.iv_agent_team_birth_back);
        this.backButton.setOnClickListener(this);
        this.noNetView = findViewById(R.id.v_no_net);
        this.wrongView = findViewById(R.id.v_wrong);
        this.errorView = findViewById(R.id.v_error);
        warnDialog = new ProportionalDialog(this);
        // Runs last, after every view and the dialog exist, because the presenter's answer may
        // call any of the show methods that use them.
        this.presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_agent_team_birth;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showGroups(List<TeamBirthGroupBean.InfoBean.ListBean> groupList) {
        // A null list is ignored, leaving the screen as it was.
        if (groupList != null) {
            this.groupList = groupList;
            // The first call builds the adapter and attaches the listeners. Later calls only
            // notify the existing adapter, so listeners are never attached twice.
            if (groupAdapter == null) {
                groupAdapter = new GroupAdapter(this, this.groupList);
                // 不显示分组指示图标
                expandableListView.setGroupIndicator(null);
                expandableListView.setAdapter(groupAdapter);
                setupListeners();
            } else {
                groupAdapter.notifyDataSetChanged();
            }
        }


    }

    public void setupListeners() {
        // 展开
        if (expandableListView != null) {
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                    // Returning true marks the click as consumed, so the group does not expand.
                    if (groupList == null) {
                        return true;
                    } else if (groupList.get(groupPosition).getGroupTotal().equals("0")) {
                        //团队数量为零时无法展开
                        return true;
                    } else {
                        // Children are requested only when the group has none. Returning false
                        // still lets the group expand at once while they load, and a second expand
                        // of the same group reuses what showChildren stored.
                        if (groupList.get(groupPosition).getChildList() == null || groupList.get(groupPosition).getChildList().size() == 0) {
                            //若团队存在并且数量不为零则判断是否二级菜单存在,存在时不再加载减少加载次数
                            presenter.loadChildren(groupList.get(groupPosition).getGroupType());
                        }
                    }
                    return false;
                }
            });

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    // groupPosition and childPosition are not read, so every child opens the same
                    // list screen with the same fixed extras.
                    Intent intent = new Intent(TeamBirthActivity.this, KnowledgeListActivity.class);
                    intent.putExtra("moduleId", "1");
                    intent.putExtra("scdClassId", "34");
                    intent.putExtra("moduleName", "");
                    intent.putExtra("scdClassName", "贺卡中心");
                    intent.putExtra("mssFlag", "0");
                    startActivity(intent);
                    return false;
                }
            });
        }
    }

    @Override
    public void showNoNetwork() {
        // Each state method hides the list and shows exactly one of the three placeholder views,
        // so the states replace one another.
        expandableListView.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
        wrongView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        expandableListView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        wrongView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Not part of the view contract; here it is reached only from the confirm button of the error
     * dialog.
     */
    public void showErrorState() {
        expandableListView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        wrongView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String error) {
        // warnDialog is created in initViews, so this check only matters if an error arrives
        // before that.
        if (null != warnDialog) {
            // The message and confirm button are looked up only after the dialog is shown with the
            // dialog_verify layout.
            warnDialog.showCentered(R.layout.dialog_verify);
            TextView tv_msg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
            tv_msg.setText(error);
            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The error placeholder replaces the list only after the user confirms
                            // the dialog, not when the error first arrives.
                            showErrorState();
                            warnDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 二级列表
     * 根据有数据的一级列表加载与之对应的二级列表数据
     *
     * @param list
     */
    @Override
    public void showChildren(String type, List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> list) {
        if (groupList != null) {
            // Every group whose type equals the given type receives the list. If none match,
            // nothing is stored, but the list is still redisplayed.
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getGroupType().equals(type)) {
                    groupList.get(i).setChildList(list);
                }
            }
            // Passes the stored list back, so this goes down the notify branch of showGroups once
            // the adapter exists.
            showGroups(groupList);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_agent_team_birth_back:
                finish();
                break;
        }
    }
}
