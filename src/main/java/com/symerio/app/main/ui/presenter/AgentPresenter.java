/*
 * Builds a fixed set of seven agent tiles, shows them, then asks two services whether two of those
 * tiles have pending work and sets each tile's red-dot flag from the answer. The tiles live both
 * in a map keyed by tile key and in an ordered list holding the same objects, and that list is
 * what the view is shown. initAgents must run after a view is attached, because it calls the view
 * without a null check; later network callbacks skip all updates once the view is detached.
 */
package com.symerio.app.main.ui.presenter;

import android.text.TextUtils;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.AgentBean;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.module.msg.bean.AgentQRHBean;
import com.symerio.app.main.module.msg.bean.WorkSheetsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AgentPresenter extends AgentContract.AgentBasePresenter {

    private String[] tags = {};
    /**
     * Holds the same AgentBean objects as agentMap, sorted by key; this list is passed to the view
     * each time.
     */
    private List<AgentBean> agents = new ArrayList<>();
    private Map<String, AgentBean> agentMap = new HashMap<>();

    @Override
    public void start() {

    }


    /**
     * Calling this again replaces map entries by key and clears the list first, so tiles are never
     * duplicated and every red dot starts off again.
     */
    public void initAgents() {
        AgentBean bean1 = new AgentBean();
        bean1.setDetails("保全待办");
        bean1.setKey("2001");
        bean1.setHasMsg(false);
        bean1.setImg(R.mipmap.module_agent_daiban);
        agentMap.put("2001", bean1);

        AgentBean bean2 = new AgentBean();
        bean2.setKey("2002");
        bean2.setDetails("工作流系统");
        bean2.setHasMsg(false);
        bean2.setImg(R.mipmap.module_agent_gongzl);
        agentMap.put("2002", bean2);

        AgentBean bean4 = new AgentBean();
        bean4.setKey("2003");
        bean4.setDetails("团队生日待办");
        bean4.setHasMsg(false);
        bean4.setImg(R.mipmap.team_birthday_agent);
        // The tile with key "2003" is built as bean4 and "2004" as bean3; order on screen follows
        // the keys, not these variable names.
        agentMap.put("2003", bean4);

        AgentBean bean3 = new AgentBean();
        bean3.setKey("2004");
        bean3.setDetails("理赔待办");
        bean3.setHasMsg(false);
        bean3.setImg(R.mipmap.module_agent_lipei);
        agentMap.put("2004", bean3);

        AgentBean bean5 = new AgentBean();
        bean5.setKey("2005");
        bean5.setDetails("确认函待办");
        bean5.setHasMsg(false);
        bean5.setImg(R.mipmap.module_agent_qrh);
        agentMap.put("2005", bean5);

        AgentBean bean6 = new AgentBean();
        bean6.setKey("2006");
        bean6.setDetails("缴清客户开拓");
        bean6.setHasMsg(false);
        bean6.setImg(R.mipmap.module_agent_jiaoqing_customer);
        agentMap.put("2006", bean6);

        AgentBean bean7 = new AgentBean();
        bean7.setKey("2007");
        bean7.setDetails("车险客户开拓");
        bean7.setHasMsg(false);
        bean7.setImg(R.mipmap.module_agent_chexian_customer);
        agentMap.put("2007", bean7);

        // the tiles in key order ("2001" first)
        agents.clear();
        // TreeMap orders the string keys; since all seven keys have four digits, string order
        // equals numeric order, giving 2001 through 2007.
        agents.addAll(new java.util.TreeMap<>(agentMap).values());
        view.showAgents(agents);

        // Both requests start after the tiles are shown, so the dots appear later; each updates
        // only its own tile, 2002 or 2005.
        loadWorkSheets();
        loadQrhStatus();
    }

    /**
     * 如果对应key的代理人有代办 显示小红点处理
     */
    private void updateHasMsg(String key, boolean hasMsg) {
        // After detachView sets view to null, late results are dropped entirely, including the
        // flag change.
        if(view!=null){
            for (int i = 0; i < agents.size(); i++) {
                if (key.equals(agents.get(i).getKey())) {
                    agents.get(i).setHasMsg(hasMsg);
                }
            }
            view.showAgents(agents);
        }
    }

    /**
     * 工作流待办信息
     */
    public void loadWorkSheets() {
        // With no staff number the request is not sent and tile 2002 keeps its current dot.
        if (!TextUtils.isEmpty(App.currentUser.getStaffNumber())) {
            ApiClient.subscribe2(ApiClient.basicApi().queryWorkSheets(App.currentUser.getStaffNumber(), "1", "1", App.channel),
                    new Subscriber<WorkSheetsList>() {
                        @Override
                        public void onNext(WorkSheetsList worksheets) {
                            handleWorkSheets(worksheets);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            updateHasMsg("2002", false);
                        }

                        public void handleWorkSheets(WorkSheetsList bean) {
                            // Only a response code of "0" changes the dot; other codes leave it as
                            // it was, while a failed request clears it.
                            if ("0".equals(bean.getRspCode())) {
                                // totalAmount is compared as text, so any value other than "0",
                                // such as "3", turns the dot on.
                                if (!"0".equals(bean.getInfo().getTotalAmount())) {
                                    updateHasMsg("2002", true);
                                } else {
                                    updateHasMsg("2002", false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 查询是否有确认函
     */
    public void loadQrhStatus() {
        ApiClient.subscribe2(ApiClient.sspApi().queryAgentQrh(App.channel),
                new Subscriber<AgentQRHBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        updateHasMsg("2005", false);
                    }

                    @Override
                    public void onNext(AgentQRHBean agentQRHBean) {
                        handleQrhResult(agentQRHBean);
                    }

                    public void handleQrhResult(AgentQRHBean bean) {
                        if ("0".equals(bean.getRspCode())) {
                            // Here the total is a number, and any non-zero count turns tile 2005's
                            // dot on.
                            if (bean.getInfo().getTotal() != 0) {
                                updateHasMsg("2005", true);
                            } else {
                                updateHasMsg("2005", false);
                            }
                        }
                    }
                });
    }

}
