/*
 * Read-only reply holding just one String status, rspCode, with no description.
 */
package com.symerio.app.main.commom.bean;

/** Reply of ApiService.changeLoginMethod. */
public class ChangeLogin {
    private String rspCode;

    public String getRspCode() {
        return rspCode;
    }
}
