/*
 * Carries a response envelope with a code, a description, a url, two sign texts and an InfoBean of
 * profile values. Every value, including ones named like counts, amounts or flags, is a String
 * behind a plain getter and setter with no conversion or check, so callers parse and validate as
 * needed. Each field stays null until its setter runs, and info in particular must be null-checked
 * before its values are read.
 */
package com.symerio.app.main.commom.bean;

public class VisitingInfoBean {

    private String rspCode;
    private String rspDesc;
    private String url;
    /**
     * sign and signStr are stored separately; nothing here computes either one or compares one
     * against the other.
     */
    private String sign;
    private String signStr;

    private InfoBean info;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    /**
     * Returns null until setInfo has been called.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested type, so it can be built on its own; every field in it is a String that starts
     * as null.
     */
    public static class InfoBean {
        private String agntname;
        private String agntnum;

        private String mobile;
        private String dteapp;
        /**
         * clntCount, sumins, year, accumpolicy, months, workAge and contmonth are kept as text, so
         * arithmetic or numeric sorting needs a parse first, and Integer.parseInt would throw
         * NumberFormatException on null, blank or non-numeric text.
         */
        private String clntCount;
        private String sumins;
        private String year;
        private String accumpolicy;
        private String months;
        private String tags;
        private String workAge;
        private String contmonth;
        private String motto;
        private String wxNum;
        /**
         * The flag fields are Strings, not booleans; nothing here maps their values to true or
         * false, so compare them against the exact text the sender uses.
         */
        private String levelFlag;
        private String tkStarFlag;
        private String rsTimeFlag;
        private String starlevel;

        /**
         * Image locations are held only as text; nothing here loads, resolves or checks them.
         */
        private String wx2DImgUrl;
        private String headImgUrl;
        private String performanceFlag;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getWorkAge() {
            return workAge;
        }

        public void setWorkAge(String workAge) {
            this.workAge = workAge;
        }

        public String getWxNum() {
            return wxNum;
        }

        public void setWxNum(String wxNum) {
            this.wxNum = wxNum;
        }

        public String getWx2DImgUrl() {
            return wx2DImgUrl;
        }

        public void setWx2DImgUrl(String wx2DImgUrl) {
            this.wx2DImgUrl = wx2DImgUrl;
        }

        public String getAgntname() {
            return agntname;
        }

        public void setAgntname(String agntname) {
            this.agntname = agntname;
        }

        public String getAgntnum() {
            return agntnum;
        }

        public void setAgntnum(String agntnum) {
            this.agntnum = agntnum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDteapp() {
            return dteapp;
        }

        public void setDteapp(String dteapp) {
            this.dteapp = dteapp;
        }

        public String getClntCount() {
            return clntCount;
        }

        public void setClntCount(String clntCount) {
            this.clntCount = clntCount;
        }

        public String getSumins() {
            return sumins;
        }

        public void setSumins(String sumins) {
            this.sumins = sumins;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getAccumpolicy() {
            return accumpolicy;
        }

        public void setAccumpolicy(String accumpolicy) {
            this.accumpolicy = accumpolicy;
        }

        /**
         * starlevel is separate from levelFlag and tkStarFlag; setting one leaves the others
         * unchanged.
         */
        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }

        public String getContmonth() {
            return contmonth;
        }

        public void setContmonth(String contmonth) {
            this.contmonth = contmonth;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getLevelFlag() {
            return levelFlag;
        }

        public void setLevelFlag(String levelFlag) {
            this.levelFlag = levelFlag;
        }

        public String getRsTimeFlag() {
            return rsTimeFlag;
        }

        public void setRsTimeFlag(String rsTimeFlag) {
            this.rsTimeFlag = rsTimeFlag;
        }

        public String getTkStarFlag() {
            return tkStarFlag;
        }

        public void setTkStarFlag(String tkStarFlag) {
            this.tkStarFlag = tkStarFlag;
        }

        public String getPerformanceFlag() {
            return performanceFlag;
        }

        public void setPerformanceFlag(String performanceFlag) {
            this.performanceFlag = performanceFlag;
        }

    }
}
