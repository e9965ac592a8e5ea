package com.symerio.app.main.module.msg.bean;

/** Reply of queryAgentVisitSize: how many visits wait for the agent. */
public class AgentQRHBean {

    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
