/*
 * Read-only reply whose info is a list of entries, each holding one examine result description;
 * there is no page count, and any field never filled reads as null.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getResultList: the audit results of an order type. */
public class ResultListBean {

    private String rspCode;
    private String rspDesc;
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String examineResultDesc;

        public String getExamineResultDesc() {
            return examineResultDesc;
        }
    }
}
