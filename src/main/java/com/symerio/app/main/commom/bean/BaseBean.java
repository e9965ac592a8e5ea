package com.symerio.app.main.commom.bean;

/** Reply carrying only rspCode and rspDesc. */
public class BaseBean {
    private String rspCode;
    private String rspDesc;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }
}
