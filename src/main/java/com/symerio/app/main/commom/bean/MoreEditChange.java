/*
 * Immutable carrier of one boolean, set only through the constructor and read by isEdit.
 */
package com.symerio.app.main.commom.bean;

public class MoreEditChange {
    private boolean edit;

    public MoreEditChange(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
