/*
 * Read-only reply; flag sits under info, which nothing here makes non-null, so check getInfo()
 * before reading it.
 */
package com.symerio.app.main.commom.bean;

/** Reply of ifHasCard; info.flag is "Y" or "N". */
public class HasVisitingCardBean {
    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
