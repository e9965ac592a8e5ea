/*
 * Write-only holder: every field has a setter and none has a getter, so its values leave the
 * object only through reflection, such as a JSON serializer.
 */
package com.symerio.app.main.commom.bean;

/** User data handed to an H5 page as JSON. */
public class H5UserInfoBean {
    /**
     * All twelve fields are Strings, including phone and roles, so numbers or lists must be turned
     * into text before they are set.
     */
    private String staffNumber;
    private String channel;
    private String companyCode;
    private String roles;
    private String userCode;
    private String userName;
    private String ucmCompanyCode;
    private String ucmEmployNo;
    private String phone;
    private String branchType;
    private String token;
    private String imei;

    /**
     * Each setter stores its argument unchecked, and a field never set stays null.
     */
    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUcmCompanyCode(String ucmCompanyCode) {
        this.ucmCompanyCode = ucmCompanyCode;
    }

    public void setUcmEmployNo(String ucmEmployNo) {
        this.ucmEmployNo = ucmEmployNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
