/*
 * Mutable holder for a single boolean, set at construction and changeable through its setter.
 */
package com.symerio.app.main.commom.bean;

public class HasMsg {
    private boolean hasMsg;

    public HasMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }

    public boolean isHasMsg() {
        return hasMsg;
    }

    public void setHasMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }
}
