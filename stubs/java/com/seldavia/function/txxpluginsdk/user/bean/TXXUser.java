// Stand-in for the host app's plug-in SDK: the signed-in user as the host caches it.
package com.seldavia.function.txxpluginsdk.user.bean;

public class TXXUser {
    private String channel;
    private String staffNumber;
    private String orgCode;
    private String orgDesc;
    private String branchType;
    private String gender;
    private String receiptno;
    private String name;
    private String nickName;
    private String headUrl;
    private String mobile;
    private String roles;
    private String agtype;
    private String ucmCompanyCode;
    private String ucmEmployNo;
    private String employeeNumber;
    private String isBind;
    private boolean isOA;
    private boolean isAgent;

    public String getChannel() {
        return channel;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getGender() {
        return gender;
    }

    public String getReceiptno() {
        return receiptno;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoles() {
        return roles;
    }

    public String getAgtype() {
        return agtype;
    }

    public String getUcmCompanyCode() {
        return ucmCompanyCode;
    }

    public String getUcmEmployNo() {
        return ucmEmployNo;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public boolean getIsOA() {
        return isOA;
    }

    public boolean getIsAgent() {
        return isAgent;
    }
}
