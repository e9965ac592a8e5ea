/*
 * Write-only body: it has setters without getters, so only reflective serialization reads the id
 * and result strings.
 */
package com.symerio.app.main.commom.bean;

/** Request body of oauthConfirm. */
public class IsalesOauthConfirmReq {
    private String id;
    private String result;

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
