/*
 * Read-only reply; the url is at getInfo().getTargetUrl(), and nothing in the class makes info
 * non-null, so check it before opening anything.
 */
package com.symerio.app.main.commom.bean;

/** Reply of oauthConfirm: the page to open after consent. */
public class IsalesOauthConfirmBean {
    private String rspCode;
    private String rspDesc;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String targetUrl;

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
