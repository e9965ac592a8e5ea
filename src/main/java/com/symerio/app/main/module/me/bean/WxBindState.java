package com.symerio.app.main.module.me.bean;

/** EventBus event: the WeChat binding was made (true) or removed (false). */
public class WxBindState {

    private boolean bind;

    public WxBindState(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }
}
