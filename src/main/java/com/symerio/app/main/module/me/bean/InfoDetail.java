package com.symerio.app.main.module.me.bean;

/** One row of the personal info list: icon resource, label and value. */
public class InfoDetail {

    private int img;
    private String type;
    private String content;

    public InfoDetail(int img, String type, String content) {
        this.img = img;
        this.type = type;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
