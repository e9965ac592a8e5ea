/*
 * Drives the team-birthday screen: it asks the repository for groups or a group's members, and
 * turns the repository's callbacks into view calls for data, empty, error and loading states.
 * Every entry point checks that a view is still attached.
 */
package com.symerio.app.main.ui.presenter;

import android.text.TextUtils;

import com.symerio.app.main.commom.bean.TeamBirthChildBean;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;
import com.symerio.app.main.commom.net.NetworkUtils;

import java.util.List;

public class TeamBirthPresenter extends TeamBirthContract.TeamBirthBasePresenter
        implements TeamBirthRepository.TeamBirthRepositoryCallback{
    /**
     * The model exists from construction, before any view is attached.
     */
    public TeamBirthPresenter() {
        model=new TeamBirthRepository(this);
    }


    @Override
    public void start() {

    }

    public void refresh() {
        if (view == null || model == null) {
            return;
        }
        // Offline, loading is never shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoNetwork();
        } else {
            view.showLoading();
            model.loadGroups();
        }
    }

    // 加载对应团队成员
    public void loadChildren(String groupType){
        if (view==null || model ==null){
            return;
        }
        // No network check here; a failure arrives through onError2, which hides the loading.
        view.showLoading();

        model.loadChildren(groupType);
    }


    @Override
    public void onChildrenLoaded(String groupType, TeamBirthChildBean child) {
        if (view!=null && model !=null && child!=null && !TextUtils.isEmpty(groupType)){
            // Code "0" shows the converted members, "-100" shows the server's message, and any
            // other code shows nothing; loading is hidden by onComplete.
            switch (child.getRspCode()) {
                case "0":
                    List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> childList = model.convertChildren(child);
                    view.showChildren(groupType, childList);
                    break;
                case "-100":
                    view.showError(child.getRspDesc());
                    break;
                default:
                    break;
            }
        }
    }


    // 加载成员信息
    @Override
    public void onGroupsLoaded(TeamBirthGroupBean bean) {
        // A "0" response with no info is ignored, so getInfo() below is never null; for other
        // codes info is not read.
        if (view!=null && bean!=null && (bean.getInfo()!=null || !"0".equals(bean.getRspCode()))){
            switch (bean.getRspCode()) {
                case "0":
                    List<TeamBirthGroupBean.InfoBean.ListBean> groups = null;
                    groups = bean.getInfo().getList();
                    if(groups==null || groups.size()==0){
                        view.showEmpty();
                    }else{
                        view.showGroups(bean.getInfo().getList());
                    }
                    break;
                case "-100":
                    view.showError(bean.getRspDesc());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An Rx subscriber ends with either onCompleted or onError, so loading is hidden once through
     * this method or onComplete.
     */
    @Override
    public void onError2(String message){
        if(view!=null){
            view.hideLoading();
            view.showError(message);
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }



}
