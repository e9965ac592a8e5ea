/*
 * Request body of three strings with setters only. With the default Gson used in ApiClient, a
 * field left unset stays null and is left out of the JSON.
 */
package com.symerio.app.main.module.home.guest.bean;

/** Body of the agent business licence query. */
public class GuestBusinessRequest {

    private String agentCompany;
    private String agentNo;
    private String sysChannel;

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setSysChannel(String sysChannel) {
        this.sysChannel = sysChannel;
    }
}
