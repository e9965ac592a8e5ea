/*
 * Carries one url string fixed at construction; with no setter, it cannot change.
 */
package com.symerio.app.main.commom.bean;

public class IsalesOauthChange {

    private String url;

    public String getUrl() {
        return url;
    }

    public IsalesOauthChange(String url) {
        this.url = url;
    }
}
