package com.symerio.app.main.commom.bean;

/** Event asking WebViewFragment to reload; state "1" reloads the page. */
public class ChangeWebviewBean {
    private String state;

    public ChangeWebviewBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
