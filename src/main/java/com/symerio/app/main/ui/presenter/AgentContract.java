/*
 * Pairs the agent screen's presenter, typed to the generic MVP model, with a view that only
 * receives the list of agent tiles.
 */
package com.symerio.app.main.ui.presenter;

import com.symerio.app.main.commom.bean.AgentBean;

import java.util.List;

/**
 * 代理人界面 Contract
 */
public interface AgentContract {
    abstract class AgentBasePresenter extends BasePresenter<MvpContract.MvpModel, AgentView> {}

    //  数据层 没有数据
    //  view
    interface AgentView extends MvpContract.MvpView {
        // 显示代理人列表
        void showAgents(List<AgentBean> agents);
    }

}
