/*
 * Serializable response holder with a code, a description, a url and an InfoBean of eight String
 * values such as popUrl, popOrNot, goldPoint and pictureUrl. Every field stays as raw text and is
 * null until set; nothing here converts or validates it.
 */
package com.symerio.app.main.commom.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    private String rspCode;
    private String rspDesc;
    private InfoBean info;
    /**
     * This url sits on the outer response, separate from the popUrl, buttonJumpUrl and
     * pictureJumpUrl values inside info.
     */
    private String url;

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Static nested and itself Serializable, which Java serialization of the outer bean requires
     * because info is a non-transient field. popOrNot, hasIcoOrNot, picAndButShow and goldPoint
     * are Strings here. SignEvent carries hasIcoOrNot, picAndButShow and goldPoint as booleans, so
     * any code moving values between the two must convert them itself.
     */
    public static class InfoBean implements Serializable {
        private String popUrl;
        private String popOrNot;
        private String buttonJumpUrl;
        private String goldPoint;
        private String hasIcoOrNot;
        private String picAndButShow;
        private String pictureJumpUrl;
        private String pictureUrl;

        public String getPopOrNot() {
            return popOrNot;
        }

        public void setPopOrNot(String popOrNot) {
            this.popOrNot = popOrNot;
        }

        public String getHasIcoOrNot() {
            return hasIcoOrNot;
        }

        public void setHasIcoOrNot(String hasIcoOrNot) {
            this.hasIcoOrNot = hasIcoOrNot;
        }

        public String getPicAndButShow() {
            return picAndButShow;
        }

        public void setPicAndButShow(String picAndButShow) {
            this.picAndButShow = picAndButShow;
        }

        public String getGoldPoint() {
            return goldPoint;
        }

        public void setGoldPoint(String goldPoint) {
            this.goldPoint = goldPoint;
        }

        public String getButtonJumpUrl() {
            return buttonJumpUrl;
        }

        public void setButtonJumpUrl(String buttonJumpUrl) {
            this.buttonJumpUrl = buttonJumpUrl;
        }

        public String getPictureJumpUrl() {
            return pictureJumpUrl;
        }

        public void setPictureJumpUrl(String pictureJumpUrl) {
            this.pictureJumpUrl = pictureJumpUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public void setPopUrl(String popUrl) {
            this.popUrl = popUrl;
        }
    }
}
