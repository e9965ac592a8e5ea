/*
 * Read-only reply with status and description only, like BaseBean but as a separate type.
 */
package com.symerio.app.main.commom.bean;

/** Reply of customFunctionOrder. */
public class CustomFunctionOrder {
    private String rspCode;
    private String rspDesc;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }
}
