/*
 * Holds one page of system messages: response code, description, page count as text and a list of
 * entries. Each entry has read-only text fields, an isHtml number, optional share details and two
 * mutable booleans, selected and showRound, that other code changes through setters to keep its
 * state on the entry.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getSystemMessage: one page of system messages. */
public class SystemMsg {

    private String rspCode;
    private String rspDesc;
    /**
     * A string, so callers parse it before comparing pages.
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
        private String url;
        private String internalGoto;
        private String createDate;
        /**
         * Primitive int, so it reads 0 when never filled; this class attaches no meaning to its
         * values.
         */
        private int isHtml;
        /**
         * Optional nested block that is null unless filled, so check it before reading share
         * fields.
         */
        private ShareInfoBean shareInfo;
        /**
         * Starts false, and setSelected is the only way to change it.
         */
        private boolean selected;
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

        public String getInternalGoto() {
            return internalGoto;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getIsHtml() {
            return isHtml;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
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

        /**
         * Same five string fields as the share block in YkRemind, yet a distinct type, so one
         * cannot be assigned to the other.
         */
        public static class ShareInfoBean {

            private String share;
            private String shareTitle;
            private String shareUrl;
            private String shareDesc;
            private String shareImg;

            public String getShare() {
                return share;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public String getShareImg() {
                return shareImg;
            }
        }
    }
}
