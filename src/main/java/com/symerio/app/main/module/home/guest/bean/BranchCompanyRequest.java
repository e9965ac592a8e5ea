/*
 * Holds six String values: organisation code, staff channel, staff number, user type, state and
 * channel. Each setter stores its argument as given and each getter returns it, null until set;
 * toString prints all six.
 */
package com.symerio.app.main.module.home.guest.bean;

public class BranchCompanyRequest {

    private String branchOffice;//机构编码
    private String staffChannel;//用户渠道
    private String staffNumber;//用户编码
    private String usertype;//用户类型
    /**
     * state and channel carry no notes; like the other fields they are unchecked text and may be
     * null.
     */
    private String state;
    private String channel;

    public String getBranchOffice() {
        return branchOffice;
    }

    public void setBranchOffice(String branchOffice) {
        this.branchOffice = branchOffice;
    }

    public String getStaffChannel() {
        return staffChannel;
    }

    public void setStaffChannel(String staffChannel) {
        this.staffChannel = staffChannel;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Every value is single-quoted, so null prints as 'null' and an empty string as ''.
        return "BranchCompanyRequest{" +
                "branchOffice='" + branchOffice + '\'' +
                ", staffChannel='" + staffChannel + '\'' +
                ", staffNumber='" + staffNumber + '\'' +
                ", usertype='" + usertype + '\'' +
                ", state='" + state + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
