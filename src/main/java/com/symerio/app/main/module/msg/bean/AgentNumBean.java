/*
 * Parsed count reply whose info is a list itself, one InfoBean per kind, each holding type,
 * processCode, title and a count.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getLaterHandleNum: the number of to-dos per kind. */
public class AgentNumBean {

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

        private String type;
        private String processCode;
        private String title;
        /**
         * A String; Integer.parseInt throws NumberFormatException on null or non-digit text, so
         * check it before converting.
         */
        private String num;

        public String getType() {
            return type;
        }

        public String getProcessCode() {
            return processCode;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
