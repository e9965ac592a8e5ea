/*
 * Holds the reply for the knowledge library's top banners: a code, a description and a list of
 * articles. Each article has an id, a title, two image addresses, text flags, a display mode and
 * two target URLs. All values are read-only strings taken from the decoded reply.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

/** Reply of getHeadKnlgList: the banner articles at the top of the knowledge library. */
public class KnowledgeHeadBanner {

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

        private String id;
        private String title;
        private String imgUrl;
        private String iconImgUrl;
        /**
         * mssFlag, ifTrans and qyxFlag are kept as the strings received. The same flag fields
         * appear on KnowledgeListBean articles.
         */
        private String mssFlag;
        private String transDesc;
        private String ifTrans;
        private String qyxFlag;
        private String showMode;
        /**
         * turnUrl and detailUrl are separate addresses, and either may be null when the reply
         * omits it.
         */
        private String turnUrl;
        private String detailUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIconImgUrl() {
            return iconImgUrl;
        }

        public String getMssFlag() {
            return mssFlag;
        }

        public String getTransDesc() {
            return transDesc;
        }

        public String getIfTrans() {
            return ifTrans;
        }

        public String getQyxFlag() {
            return qyxFlag;
        }

        public String getShowMode() {
            return showMode;
        }

        public String getTurnUrl() {
            return turnUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
