/*
 * Parsed reply holding rspCode and an info object with two strings, company and community; info is
 * null when the reply lacks it.
 */
package com.symerio.app.main.module.me.bean;

/** Reply of getInformationUrl. */
public class InformationUrl {

    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String company;
        private String community;

        public String getCompany() {
            return company;
        }

        public String getCommunity() {
            return community;
        }
    }
}
