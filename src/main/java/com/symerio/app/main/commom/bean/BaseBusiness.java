/*
 * Read-only entry: nothing in the class sets its fields, and each getter returns the stored value
 * as is, including the pls list itself.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** A plan book or product entry with its labels. */
public class BaseBusiness {
    private String id;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String riskCode;
    /**
     * Nothing here makes the label list non-null, so check it before iterating.
     */
    private List<PlsBean> pls;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRiskCode() {
        return riskCode;
    }

    public List<PlsBean> getPls() {
        return pls;
    }

    public static class PlsBean {
        private String labelName;
        /**
         * The colour is kept as text, and turning it into a colour value is left to the caller.
         */
        private String rgb;

        public String getLabelName() {
            return labelName;
        }

        public String getRgb() {
            return rgb;
        }
    }
}
