package com.symerio.app.main.module.home.guest.bean;

/** Reply of getCurrentTime: the server time (milliseconds, as text) the interview QR code is built from. */
public class CurrentTimeBean {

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

        private String currentTime;

        public String getCurrentTime() {
            return currentTime;
        }
    }
}
