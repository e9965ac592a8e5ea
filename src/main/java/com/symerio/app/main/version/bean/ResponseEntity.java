/*
 * A generic reply envelope: a string status code plus a payload of type T, filled by field name.
 */
package com.symerio.app.main.version.bean;

/** Reply of VersionApi.checkHostVersion. */
public class ResponseEntity<T> {
    private String rspCode;
    private T info;

    public String getRspCode() {
        return rspCode;
    }

    public T getInfo() {
        return info;
    }
}
