/*
 * Request body for one tab's guest list. It has the same staff, roles, os and version fields as
 * GuestMainRequest, plus classify.
 */
package com.symerio.app.main.module.home.guest.bean;

/** Body of the guest product list query of one classify tab. */
public class GuestListRequest {

    private String staffNumber;
    /**
     * Selects the tab. Every field is a string, and an unset field stays null and is omitted from
     * the JSON.
     */
    private String classify;
    private String roles;
    private String os;
    private String version;

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
