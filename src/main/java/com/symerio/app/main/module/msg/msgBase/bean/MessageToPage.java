package com.symerio.app.main.module.msg.msgBase.bean;

/** Reply payload of getSignMessageToPage: true opens the approver's page, false the applicant's. */
public class MessageToPage {

    private boolean toApprovePage;

    public boolean isToApprovePage() {
        return toApprovePage;
    }
}
