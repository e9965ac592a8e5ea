package com.symerio.app.main.module.home.guest.bean;

/** Reply of isableHkQuery: info "true" when the guest search is enabled. */
public class GuestSearchButtonBean {

    private String rspCode;
    private String rspDesc;
    private String info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public String getInfo() {
        return info;
    }
}
