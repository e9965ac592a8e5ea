/*
 * Mutable holder for one list entry; every field has a plain getter and setter with no checks.
 */
package com.symerio.app.main.commom.bean;

/** One entry of the agent (to-do) list: key, label, icon and red-dot flag. */
public class AgentBean {
    private String key;
    private String details;
    /**
     * Stored as an int; it stays 0 until setImg is called.
     */
    private int img;
    /**
     * Starts false until setHasMsg(true) is called.
     */
    private boolean hasMsg;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isHasMsg() {
        return hasMsg;
    }

    public void setHasMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }
}
