/*
 * Read-only reply; the String id is at getInfo().getSeedId(), and nothing here makes info
 * non-null, so check it first.
 */
package com.symerio.app.main.commom.bean;

/** Reply of getSeedId. */
public class SeedId {
    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String seedId;

        public String getSeedId() {
            return seedId;
        }
    }
}
