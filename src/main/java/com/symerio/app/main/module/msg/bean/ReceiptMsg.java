/*
 * Holds one page of a reply: code, description, page count as text and a list of entries. Each
 * entry pairs read-only values from the reply (ids, texts, links and three dates) with two mutable
 * booleans, selected and showRound, that other code changes through setters to keep its own state
 * on the entry.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getReceiptMessage: one page of read receipts. */
public class ReceiptMsg {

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

    public static class InfoBean {

        private String id;
        private String title;
        private String content;
        private String url;
        private String imageUrl;
        private String createDate;
        /**
         * The three dates are plain strings; nothing here parses or orders them.
         */
        private String shareDate;
        private String receiptDate;
        /**
         * Primitive, so it starts false, and only setSelected changes it.
         */
        private boolean selected;
        /**
         * Also false by default and changed only through setShowRound.
         */
        private boolean showRound;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getShareDate() {
            return shareDate;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShowRound() {
            return showRound;
        }

        public void setShowRound(boolean showRound) {
            this.showRound = showRound;
        }
    }
}
