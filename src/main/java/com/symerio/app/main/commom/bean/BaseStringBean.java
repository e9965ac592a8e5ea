package com.symerio.app.main.commom.bean;

/** Reply whose info is a plain string. */
public class BaseStringBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
