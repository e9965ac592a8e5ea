/*
 * Holds one boolean given at construction and changeable later by its setter; there is no
 * no-argument constructor.
 */
package com.symerio.app.main.commom.bean;

public class HasNewMsg {
    private boolean hasNewMsg;

    public HasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
