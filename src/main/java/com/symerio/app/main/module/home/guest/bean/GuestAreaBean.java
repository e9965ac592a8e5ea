/*
 * Holds the reply for the home page guest products: a code, a description and a list of items.
 * Each item carries a product code, a title, one image URL and share data. Values come from the
 * decoded reply, and missing fields stay null.
 */
package com.symerio.app.main.module.home.guest.bean;

import java.util.List;

/** Reply of getHkListC: the guest products shown on the home page. */
public class GuestAreaBean {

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

        private String productCode;
        private String detailTitle;
        /**
         * The single image field here is imgUrlA, where GetCustomBean items use imgUrlB.
         */
        private String imgUrlA;
        /**
         * The share flags stay as the raw strings from the reply.
         */
        private String isShareCode;
        private String isShareQy;
        private String shareImgUrl;
        /**
         * The Qy-suffixed fields are a share set parallel to shareTitle, shareText, shareImgUrl,
         * shareUrl and sharePageUrl.
         */
        private String shareImgUrlQy;
        private String shareLinkQy;
        private String sharePageUrl;
        private String shareResumeQy;
        private String shareText;
        private String shareTitle;
        private String shareTitleQy;
        private String shareUrl;

        public String getProductCode() {
            return productCode;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        /**
         * detailTitle is the only field with a setter, which lets a caller overwrite the title
         * after decoding.
         */
        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        public String getImgUrlA() {
            return imgUrlA;
        }

        public String getIsShareCode() {
            return isShareCode;
        }

        public String getIsShareQy() {
            return isShareQy;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getShareImgUrlQy() {
            return shareImgUrlQy;
        }

        public String getShareLinkQy() {
            return shareLinkQy;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public String getShareResumeQy() {
            return shareResumeQy;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareTitleQy() {
            return shareTitleQy;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
