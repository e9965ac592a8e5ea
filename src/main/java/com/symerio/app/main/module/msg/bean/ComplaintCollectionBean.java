/*
 * Parsed record page: rspCode, rspDesc, then info with a count string and a list of entries, each
 * holding content and createDate.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getComplaintMakeupRecords: one page of collection records; tatal is the page count. */
public class ComplaintCollectionBean {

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

    public static class InfoBean {

        /**
         * Text, not a number; parse it before use, and expect null when the reply omits it.
         */
        private String tatal;
        /**
         * Null, not empty, when the reply omits it.
         */
        private List<ListBean> list;

        public String getTatal() {
            return tatal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String content;
            private String createDate;

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
