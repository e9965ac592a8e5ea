/*
 * Read-only reply: info is a plain list of banners with eleven fields each, all returned exactly
 * as stored; nothing in the class sets them, and no field is checked for null.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of the banner lists (getCarouselFigureList, getCommonBannerList). */
public class MainXBanner {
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
        /**
         * The only int field; every other banner field is a String.
         */
        private int id;
        private String title;
        private String imgUrl;
        private String contentUrl;
        /**
         * targetType and path are kept as text, and how they pick a destination is left to the
         * caller.
         */
        private String targetType;
        private String path;
        /**
         * A String, not a boolean, so whoever reads it compares its values as text.
         */
        private String share;
        private String shareTitle;
        private String shareUrl;
        private String shareDesc;
        private String logoUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getPath() {
            return path;
        }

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

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
