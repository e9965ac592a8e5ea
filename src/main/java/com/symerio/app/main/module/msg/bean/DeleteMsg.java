package com.symerio.app.main.module.msg.bean;

/** Reply of deleteMsg; info is only logged, so any JSON value is taken. */
public class DeleteMsg {

    private String rspCode;
    private String rspDesc;
    private String pageNums;
    private Object info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public String getPageNums() {
        return pageNums;
    }

    public Object getInfo() {
        return info;
    }
}
