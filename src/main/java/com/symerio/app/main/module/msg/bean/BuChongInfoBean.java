/*
 * Holds one supplementary-information detail record as ten String fields, each with a getter and
 * setter. The class is Serializable, so a whole record can be written out and restored as one
 * object. Every value, amount included, is kept as text, so no number parsing or checking happens
 * here. toString prints all ten fields in one line.
 */
package com.symerio.app.main.module.msg.bean;

import java.io.Serializable;

/**
 * 补充信息件 明细表
 */
public class BuChongInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java's default one applies; it is computed from the
     * class's structure and changes when fields or methods change.
     */
    private String buid;//->信息件id
    private String cownnum;//->客户编号
    private String applyID;//->投保单号
    private String amount;//->信息件金额
    private String policyId;//->保单号
    /**
     * ProcessDesc starts with a capital letter, so its setter assigns it without this., the
     * parameter being named processDesc.
     */
    private String ProcessDesc;
    private String cownName;//->客户姓名
    private String processCode;
    private String prompt;
    private String branch;

    @Override
    public String toString() {
        // The text is labelled InfoBean rather than the class name. processCode is the only value
        // printed without quotes, so a null there shows as bare null while the other fields show
        // 'null'.
        return "InfoBean{" +
                "buid='" + buid + '\'' +
                ", cownnum='" + cownnum + '\'' +
                ", applyID='" + applyID + '\'' +
                ", amount='" + amount + '\'' +
                ", policyId='" + policyId + '\'' +
                ", ProcessDesc='" + ProcessDesc + '\'' +
                ", cownName='" + cownName + '\'' +
                ", processCode=" + processCode +
                ", prompt='" + prompt + '\'' +
                ", branch='" + branch + '\'' +
                '}';
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getCownnum() {
        return cownnum;
    }

    public void setCownnum(String cownnum) {
        this.cownnum = cownnum;
    }

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The accessors for policyId are spelled getpolicyId and setpolicyId, with a lower-case p, and
     * callers must use that exact spelling.
     */
    public String getpolicyId() {
        return policyId;
    }

    public void setpolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getProcessDesc() {
        return ProcessDesc;
    }

    public void setProcessDesc(String processDesc) {
        ProcessDesc = processDesc;
    }

    public String getCownName() {
        return cownName;
    }

    public void setCownName(String cownName) {
        this.cownName = cownName;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
