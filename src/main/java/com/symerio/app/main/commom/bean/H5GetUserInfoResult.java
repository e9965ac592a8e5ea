package com.symerio.app.main.commom.bean;

/** Answer to an H5 page asking for the user: code, desc and the user as msg. */
public class H5GetUserInfoResult {
    private String code;
    private String desc;
    private H5UserInfoBean msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMsg(H5UserInfoBean msg) {
        this.msg = msg;
    }
}
