/*
 * A lazily created singleton whose bindWx posts a WxBindState carrying true on the default
 * EventBus, so every subscriber to that event type receives it.
 */
package com.symerio.app.main.utils;

import com.symerio.app.main.module.me.bean.WxBindState;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权相关工具类
 */
public class WXAuthorUtil {

    private WXAuthorUtil() {
    }

    private static WXAuthorUtil instance;

    public static WXAuthorUtil getInstance() {
        if (instance == null) {
            instance = new WXAuthorUtil();
        }
        return instance;
    }

    /**
     * 微信绑定状态
     */
    public void bindWx() {
        EventBus.getDefault().post(new WxBindState(true));
    }
}
