package com.symerio.app.main.commom.bean;

/** Reply of ApiService.getAllUnReadMsgCount: the number of unread messages, for the 待办 badge. */
public class AllUnReadMsg {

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

        private int allUnreadMsgsNums;

        public int getAllUnreadMsgsNums() {
            return allUnreadMsgsNums;
        }
    }
}
