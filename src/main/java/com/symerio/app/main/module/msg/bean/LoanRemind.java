/*
 * Read-only holder of one page of reminders: response code, description, page count as text and a
 * list of entries. Each entry carries identification and internalGoto but, unlike claim and visit
 * entries, no url; any field never filled reads as null.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getLoanRemind / getLoanRemindMessages: one page of loan reminders. */
public class LoanRemind {

    private String rspCode;
    private String rspDesc;
    /**
     * A string, not an int, so a caller paging through results must parse it first.
     */
    private String pageNums;
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public String getPageNums() {
        return pageNums;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String title;
        private String content;
        private String identification;
        private String internalGoto;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIdentification() {
            return identification;
        }

        public String getInternalGoto() {
            return internalGoto;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
