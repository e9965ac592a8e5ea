/*
 * Read-only reply with status, description and a nested info holding one String, bounds; nothing
 * here makes info non-null, so check it first.
 */
package com.symerio.app.main.commom.bean;

/** Reply of doSignIn; info.bounds is the reward text. */
public class SignIn {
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
        private String bounds;

        public String getBounds() {
            return bounds;
        }
    }
}
