/*
 * Holds one String, noticeOrNot, with a plain getter and setter and no default or check.
 */
package com.symerio.app.main.module.home.guest.bean;

public class GuestBusinessNoticeRequest {

    private String noticeOrNot;

    public String getNoticeOrNot() {
        return noticeOrNot;
    }

    public void setNoticeOrNot(String noticeOrNot) {
        this.noticeOrNot = noticeOrNot;
    }
}
