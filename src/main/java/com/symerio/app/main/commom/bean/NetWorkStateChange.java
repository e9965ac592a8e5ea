/*
 * Carries one int connect type fixed at construction; callers interpret its values.
 */
package com.symerio.app.main.commom.bean;

public class NetWorkStateChange {
    private int mConnectType;

    public NetWorkStateChange(int connectType) {
        mConnectType = connectType;
    }

    public int getConnectType() {
        return mConnectType;
    }
}
