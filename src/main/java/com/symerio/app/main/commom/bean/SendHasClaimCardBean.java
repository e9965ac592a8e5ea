/*
 * Serializable holder for one staff number string. It is built either with the number or empty,
 * and filled later through the setter.
 */
package com.symerio.app.main.commom.bean;

import java.io.Serializable;

public class SendHasClaimCardBean implements Serializable {
    private String staffNumber;

    public SendHasClaimCardBean(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    /**
     * Leaves staffNumber null until setStaffNumber is called.
     */
    public SendHasClaimCardBean() {
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }
}
