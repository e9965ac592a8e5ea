package com.symerio.app.main.commom.bean;

/**
 * Posted by NetWorkChangedReceiver when the network connects or drops.
 */
public class NetWorkChange {
    private boolean mConnected;

    public NetWorkChange(boolean connected) {
        mConnected = connected;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
