/*
 * Parsed reply with only rspCode and rspDesc; it carries no payload.
 */
package com.symerio.app.main.module.msg.bean;

/** Reply of getInfoByApplyID. */
public class ApplyIDInfo {

    private String rspCode;
    private String rspDesc;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }
}
