/*
 * Request body that carries a single string, groupType, which is set before the body is sent.
 */
package com.symerio.app.main.commom.bean;

/** Request body of getTeamBirthNotifyDetail. */
public class TeamBirthParmBean {
    private String groupType;

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
