/*
 * Read-only holder of one page of reminders: response code, description, page count as text and a
 * list of entries with title, content, identification, internalGoto and creation date; any field
 * never filled reads as null.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getRenewalMessage / forRenewalSearch / clickRenewalRemindFilter: one page of renewal reminders. */
public class RenewalRemind {

    private String rspCode;
    private String rspDesc;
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

    /**
     * Unlike the loan and visit entries, this one has no id field, so an entry can only be told
     * apart by its other values.
     */
    public static class InfoBean {

        private String title;
        private String content;
        private String identification;
        private String internalGoto;
        private String createDate;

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
