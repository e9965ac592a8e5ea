/*
 * Fetches team-birthday groups and a group's members through ApiClient and reports each outcome to
 * one callback, which the presenter implements. For each request a result goes to onGroupsLoaded
 * or onChildrenLoaded, followed by either onComplete or onError2, since an Rx subscriber ends with
 * one or the other. convertChildren reshapes a member response into the child items used by group
 * lists, sorting it first.
 */
package com.symerio.app.main.ui.presenter;

import com.google.gson.Gson;
import com.symerio.app.main.App;
import com.symerio.app.main.commom.bean.TeamBirthChildBean;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;
import com.symerio.app.main.commom.bean.TeamBirthParmBean;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.utils.ComparableListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * 团队生日Model
 *
 */
public class TeamBirthRepository implements TeamBirthContract.TeamBirthModel {

    /**
     * May be null; every call to it is guarded.
     */
    private TeamBirthRepositoryCallback callback;

    public TeamBirthRepository(TeamBirthRepositoryCallback callback) {
        this.callback = callback;
    }



    // 加载团队成员
    @Override
    public void loadGroups() {
        ApiClient.subscribe2(ApiClient.basicApi().queryTeamBirthGroups(App.channel),
                new Subscriber<TeamBirthGroupBean>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null on.
                            callback.onError2(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onNext(TeamBirthGroupBean bean) {
                        handleGroups(bean);
                    }

                    public void handleGroups(TeamBirthGroupBean bean) {
                        // A null response is dropped without a callback; the stream's completion
                        // still hides loading.
                        if (bean != null && callback != null) {
                            callback.onGroupsLoaded(bean);
                        }
                    }
                });
    }


    // 加载对应团队成员
    @Override
    public void loadChildren(final String groupType) {
        // The group type is sent as a JSON string built by Gson from a parameter bean, not as a
        // plain field.
        TeamBirthParmBean parmBean = new TeamBirthParmBean();
        parmBean.setGroupType(groupType);
        String json = new Gson().toJson(parmBean);

        ApiClient.subscribe2(ApiClient.basicApi().queryTeamBirthChildren(json, App.channel),
                new Subscriber<TeamBirthChildBean>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError2(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onNext(TeamBirthChildBean childBean) {
                        handleChildren(childBean);
                    }

                    public void handleChildren(TeamBirthChildBean child) {
                        if (child != null && callback != null) {
                            // groupType is captured from the call, so each result is reported with
                            // the group it was requested for, even when several requests overlap.
                            callback.onChildrenLoaded(groupType, child);
                        }
                    }
                });
    }


    /*适配数据*/
    @Override
    public List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> convertChildren(TeamBirthChildBean child) {
        // Returns null, not an empty list, when the response, its info or its list is missing; an
        // empty list in gives an empty list out.
        List<TeamBirthGroupBean.InfoBean.ListBean.ChildListBean> childList = null;
        if (child != null
                && child.getInfo() != null
                && child.getInfo().getList() != null) {

            childList = new ArrayList<>();
            List<TeamBirthChildBean.InfoBean.ListBean> listBeans = child.getInfo().getList();
            // Sorts the response's own list in place, so the output follows ComparableListBean's
            // order and the passed bean is reordered too.
            Collections.sort(listBeans, new ComparableListBean());
            for (int i = 0; i < listBeans.size(); i++) {
                TeamBirthGroupBean.InfoBean.ListBean.ChildListBean childListBean
                        = new TeamBirthGroupBean.InfoBean.ListBean.ChildListBean();
                // Seven fields are copied one by one; any field not listed here stays unset on the
                // new item.
                childListBean.setName((listBeans.get(i)).getName());
                childListBean.setCountDay((listBeans.get(i)).getCountDay());
                childListBean.setBirtyDay((listBeans.get(i)).getBirtyDay());
                childListBean.setHeadImg((listBeans.get(i)).getHeadImg());
                childListBean.setAgtype((listBeans.get(i)).getAgtype());
                childListBean.setSex((listBeans.get(i)).getSex());
                childListBean.setStaffNumber((listBeans.get(i)).getStaffNumber());
                childList.add(childListBean);
            }
        }


        return childList;
    }

    /**
     * Implemented by the presenter to receive repository results without the repository knowing
     * the view.
     */
    public interface TeamBirthRepositoryCallback {

        public void onGroupsLoaded(TeamBirthGroupBean bean);

        public void onError2(String message);

        public void onChildrenLoaded(String groupType, TeamBirthChildBean child);

        /**
         * 加载完成回调
         */
        public void onComplete();
    }


}
