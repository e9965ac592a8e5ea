/*
 * Tells a PermissionRequester caller whether the permissions ended up granted.
 */
package com.symerio.app.main.module.me.util;

public interface PermissionCallback {
    void onResult(boolean result);
}
