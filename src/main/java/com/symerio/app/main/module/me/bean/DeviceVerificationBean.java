package com.symerio.app.main.module.me.bean;

/** Reply of sendDeviceVerificationMsg: compent is the MD5 (lower case) of the code sent by SMS. */
public class DeviceVerificationBean {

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

        private String compent;

        public String getCompent() {
            return compent;
        }
    }
}
