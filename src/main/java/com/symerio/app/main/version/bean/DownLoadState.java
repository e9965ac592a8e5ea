package com.symerio.app.main.version.bean;

/** EventBus event: false stops the running download, true lets it go on. */
public class DownLoadState {

    private boolean canDownLoad;

    public DownLoadState(boolean canDownLoad) {
        this.canDownLoad = canDownLoad;
    }

    public boolean isCanDownLoad() {
        return canDownLoad;
    }
}
