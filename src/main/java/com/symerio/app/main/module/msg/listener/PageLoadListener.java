/*
 * Declares two no-argument callbacks, onPageLoad and onPageReset, for implementers to handle.
 */
package com.symerio.app.main.module.msg.listener;

//页面加载数据的监听器
public interface PageLoadListener {
    void onPageLoad();
    void onPageReset();
}
