/*
 * Request body for the home page guest area. It holds staff number, roles, os and version as
 * strings set before sending, and any field left unset stays null.
 */
package com.symerio.app.main.module.home.guest.bean;

/** Body of the home page guest area query. */
public class GuestMainRequest {

    private String staffNumber;
    private String roles;
    private String os;
    private String version;

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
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
