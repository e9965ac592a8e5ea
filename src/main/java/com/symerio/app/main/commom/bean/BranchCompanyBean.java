/*
 * A plain data holder for a response that carries a code, a description, a URL, a signing pair and
 * an info block listing one record per branch. BranchCompanyBean owns one InfoBean, which owns a
 * list of BranchInfoListBean records. Each level is filled through its setters and read through
 * its getters. No method validates, copies or defaults anything, so every field is null until it
 * is set. The toString methods nest, so printing the outer bean prints the whole tree.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

public class BranchCompanyBean {
    /**
     * The response code is kept as a String. Nothing here compares or parses it, so any success
     * check happens in callers.
     */
    private String rspCode;
    private String rspDesc;
    private InfoBean info;
    private String url;
    /**
     * sign and signStr are stored side by side, and no link between them is enforced. This class
     * neither computes nor verifies either one.
     */
    private String sign;
    private String signStr;

    /**
     * String concatenation turns null fields into the text null, so this never throws on an empty
     * bean. info is rendered through InfoBean.toString.
     */
    @Override
    public String toString() {
        return "BranchCompanyBean{" +
                "rspCode='" + rspCode + '\'' +
                ", rspDesc='" + rspDesc + '\'' +
                ", info=" + info +
                ", url='" + url + '\'' +
                ", sign='" + sign + '\'' +
                ", signStr='" + signStr + '\'' +
                '}';
    }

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
     * Static nested, so it can be created without an outer BranchCompanyBean instance. It holds a
     * timestamp string and the branch list.
     */
    public static class InfoBean {
        private String timestamp;
        /**
         * Starts null, so callers must check for null before iterating. The setter assigns the
         * caller's list reference directly, so later changes to that list show through the getter.
         */
        private List<BranchInfoListBean> branchInfoList;

        @Override
        public String toString() {
            // The list prints through List.toString, which calls each BranchInfoListBean.toString,
            // giving one nested entry per branch. A null list prints as null.
            return "InfoBean{" +
                    "timestamp='" + timestamp + '\'' +
                    ", branchInfoList=" + branchInfoList +
                    '}';
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<BranchInfoListBean> getBranchInfoList() {
            return branchInfoList;
        }

        public void setBranchInfoList(List<BranchInfoListBean> branchInfoList) {
            this.branchInfoList = branchInfoList;
        }

        /**
         * One branch record with eleven independent String fields. Every value, including
         * lastUpdateTime, is kept as raw text with no parsing.
         */
        public static class BranchInfoListBean {
            private String branchOffice;
            private String appid;
            private String channel;
            private String branchName;
            private String secret;
            private String visitView;
            private String hasTitle;
            private String branchRedirectUrl;
            private String imgSavePath;
            private String imgLookPath;
            private String lastUpdateTime;

            /**
             * Prints all eleven fields, secret included. imgLookPath is placed before imgSavePath,
             * the reverse of their declaration order.
             */
            @Override
            public String toString() {
                return "BranchInfoListBean{" +
                        "branchOffice='" + branchOffice + '\'' +
                        ", appid='" + appid + '\'' +
                        ", channel='" + channel + '\'' +
                        ", branchName='" + branchName + '\'' +
                        ", secret='" + secret + '\'' +
                        ", visitView='" + visitView + '\'' +
                        ", hasTitle='" + hasTitle + '\'' +
                        ", branchRedirectUrl='" + branchRedirectUrl + '\'' +
                        ", imgLookPath='" + imgLookPath + '\'' +
                        ", imgSavePath='" + imgSavePath + '\'' +
                        ", lastUpdateTime='" + lastUpdateTime + '\'' +
                        '}';
            }

            public String getBranchOffice() {
                return branchOffice;
            }

            public void setBranchOffice(String branchOffice) {
                this.branchOffice = branchOffice;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getSecret() {
                return secret;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }

            public String getVisitView() {
                return visitView;
            }

            public void setVisitView(String visitView) {
                this.visitView = visitView;
            }

            public String getHasTitle() {
                return hasTitle;
            }

            public void setHasTitle(String hasTitle) {
                this.hasTitle = hasTitle;
            }

            public String getBranchRedirectUrl() {
                return branchRedirectUrl;
            }

            public void setBranchRedirectUrl(String branchRedirectUrl) {
                this.branchRedirectUrl = branchRedirectUrl;
            }

            public String getImgSavePath() {
                return imgSavePath;
            }

            public void setImgSavePath(String imgSavePath) {
                this.imgSavePath = imgSavePath;
            }

            public String getImgLookPath() {
                return imgLookPath;
            }

            public void setImgLookPath(String imgLookPath) {
                this.imgLookPath = imgLookPath;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }
        }
    }
}
