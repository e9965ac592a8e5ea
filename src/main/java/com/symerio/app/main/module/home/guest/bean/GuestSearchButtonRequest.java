/*
 * Holds two Strings, a staff number and an agent id, each null until its setter runs; toString
 * prints both single-quoted, so null shows as 'null'.
 */
package com.symerio.app.main.module.home.guest.bean;

public class GuestSearchButtonRequest {

    private String staffNumber;
    private String ucmAgentId;

    @Override
    public String toString() {
        return "GuestSearchButtonRequest{" +
                "staffNumber='" + staffNumber + '\'' +
                ", ucmAgentId='" + ucmAgentId + '\'' +
                '}';
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public String getUcmAgentId() {
        return ucmAgentId;
    }

    public void setUcmAgentId(String ucmAgentId) {
        this.ucmAgentId = ucmAgentId;
    }
}
