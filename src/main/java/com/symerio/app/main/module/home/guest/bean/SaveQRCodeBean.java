/*
 * Holds only the code and description of the save reply; any other reply fields are not kept.
 */
package com.symerio.app.main.module.home.guest.bean;

/** Reply of saveQRCode. */
public class SaveQRCodeBean {

    private String rspCode;
    private String rspDesc;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }
}
