package com.symerio.app.main.module.msg.msgBase.bean;

/** Reply envelope of the msgBase endpoints: rspCode "0" carries the payload in info. */
public class RequestBaseBean<T> {

    private String rspCode;
    private String rspDesc;
    private T info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public T getInfo() {
        return info;
    }
}
