/*
 * Declares the team-birthday screen's MVP pieces: a presenter base bound to this model and view, a
 * model that loads groups and a group's members, and a view with states for data, errors, no
 * network, empty and loading.
 */
package com.symerio.app.main.ui.presenter;

import com.symerio.app.main.commom.bean.TeamBirthChildBean;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;

import java.util.List;

/**
 * 团队生日界面契约
 */
public interface TeamBirthContract {
    abstract class TeamBirthBasePresenter extends BasePresenter
            <TeamBirthContract.TeamBirthModel, TeamBirthContract.TeamBirthView> {
    }

    // 对数据刷新（数据层）
    interface TeamBirthModel extends MvpContract.MvpModel{
        // 加载团队成员
        void loadGroups();
        void loadChildren(String groupType);
        /**
         * Maps a member response into the group's child item type so loaded members can be shown
         * like group children.
         */
        List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> convertChildren(TeamBirthChildBean bean);

    }
    // V层
    interface TeamBirthView extends MvpContract.MvpView {
        /**
         * 展示成员信息（包含成员组）
         */
        void showGroups(List<TeamBirthGroupBean.InfoBean.ListBean> groups);
        /**
         * 展示查询成员信息
         */
        void showChildren(String groupType, List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> listBean);

        /**
         * 错误展示
         */

        void showError(String message);

        /**
         * 展示无网络
         */
        void showNoNetwork();
        /**
         * 显示暂时没有团队人员内容
         */
        void showEmpty();

        /**
         * 展示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();
    }
}
