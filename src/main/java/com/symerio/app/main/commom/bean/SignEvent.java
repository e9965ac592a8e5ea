/*
 * Plain mutable holder of three booleans and three URL strings, created with the default
 * constructor and filled field by field through setters. The booleans default to false and the
 * strings to null until set, so a reader cannot tell an unset flag from one set to false. Its
 * names match three fields and three URLs in SignBean.InfoBean, but here the flags are stored as
 * booleans.
 */
package com.symerio.app.main.commom.bean;

public class SignEvent {
    private boolean hasIcoOrNot;
    private boolean picAndButShow;
    private boolean goldPoint;
    private String buttonJumpUrl;
    private String pictureJumpUrl;
    private String pictureUrl;

    public boolean isHasIcoOrNot() {
        return hasIcoOrNot;
    }

    public void setHasIcoOrNot(boolean hasIcoOrNot) {
        this.hasIcoOrNot = hasIcoOrNot;
    }

    public boolean isPicAndButShow() {
        return picAndButShow;
    }

    public void setPicAndButShow(boolean picAndButShow) {
        this.picAndButShow = picAndButShow;
    }

    public boolean isGoldPoint() {
        return goldPoint;
    }

    public void setGoldPoint(boolean goldPoint) {
        this.goldPoint = goldPoint;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public String getPictureJumpUrl() {
        return pictureJumpUrl;
    }

    public void setPictureJumpUrl(String pictureJumpUrl) {
        this.pictureJumpUrl = pictureJumpUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
