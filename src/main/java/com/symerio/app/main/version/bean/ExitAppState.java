package com.symerio.app.main.version.bean;

/** EventBus event: the new apk was handed to the installer, the app may exit. */
public class ExitAppState {

    private boolean exitApp;

    public ExitAppState(boolean exitApp) {
        this.exitApp = exitApp;
    }
}
