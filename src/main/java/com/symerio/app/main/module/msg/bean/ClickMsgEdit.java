/*
 * Wraps one mutable boolean flag, given at construction and readable or replaceable afterwards.
 */
package com.symerio.app.main.module.msg.bean;

/**
 * @describe：点击编辑事件
 */

public class ClickMsgEdit {
    private boolean clickMsgEdit;

    public ClickMsgEdit(boolean clickMsgEdit) {
        this.clickMsgEdit = clickMsgEdit;
    }

    public boolean isClickMsgEdit() {
        return clickMsgEdit;
    }

    public void setClickMsgEdit(boolean clickMsgEdit) {
        this.clickMsgEdit = clickMsgEdit;
    }
}
