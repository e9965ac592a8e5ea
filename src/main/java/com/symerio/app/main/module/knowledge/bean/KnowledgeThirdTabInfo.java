/*
 * Holds one scId string, null until setScId is called.
 */
package com.symerio.app.main.module.knowledge.bean;

public class KnowledgeThirdTabInfo {

    private String scId ;

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }
}
