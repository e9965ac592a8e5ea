/*
 * Write-only holder for a feedback submission: there are no getters, so the values can be read
 * only by code that reaches the private fields, such as reflection; any field left unset stays
 * null.
 */
package com.symerio.app.main.module.me.bean;

/** Body of a suggestion / feedback. */
public class FeedbackInfoBean {

    private String typeCode;
    private String content;
    /**
     * Kept as text rather than a number, so pass the count as a string such as "3".
     */
    private String imageCount;
    private String branchOfficeName;
    private String sysVersion;
    private String os;
    private String osVersion;
    private String phoneModel;

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public void setBranchOfficeName(String branchOfficeName) {
        this.branchOfficeName = branchOfficeName;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
