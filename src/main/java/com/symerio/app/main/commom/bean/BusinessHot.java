/*
 * Read-only reply whose info is a plain list of entries, each holding just one content string;
 * nothing in the class sets its fields.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getHotKeywordList: hot plan book search words. */
public class BusinessHot {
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
        private String content;

        public String getContent() {
            return content;
        }
    }
}
