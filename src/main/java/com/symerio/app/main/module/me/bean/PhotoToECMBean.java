/*
 * Parsed upload reply carrying only rspCode; it is null when the reply omits it.
 */
package com.symerio.app.main.module.me.bean;

/** Reply of uploadCosPhoto. */
public class PhotoToECMBean {

    private String rspCode;

    public String getRspCode() {
        return rspCode;
    }
}
