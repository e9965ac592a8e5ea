/*
 * Read-only reply whose info is a single object with one desc string; any field never filled reads
 * as null.
 */
package com.symerio.app.main.module.msg.bean;

/** Reply of notifySalesman. */
public class NotifyingSalesmanBean {

    private String rspCode;
    private String rspDesc;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * One object, not a list.
     */
    public static class InfoBean {

        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
