/*
 * Immutable carrier of one boolean, set only through the constructor and read by isBack.
 */
package com.symerio.app.main.commom.bean;

public class MoreBackChange {
    private boolean back;

    public MoreBackChange(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
