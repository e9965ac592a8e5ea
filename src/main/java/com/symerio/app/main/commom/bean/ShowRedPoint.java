package com.symerio.app.main.commom.bean;

/** Reply of findRedByAgent; code 0 shows the red dot. */
public class ShowRedPoint {
    private int code;

    public int getCode() {
        return code;
    }
}
