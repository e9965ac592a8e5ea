package com.symerio.app.main.module.msg.msgBase.base;

/**
 * [ Core_BasePresenter | 通用MVP基类 ] P层：持有M层和V层，V层在attachV时设置，在detachVM时释放
 */
public abstract class Core_BasePresenter<M, V extends ICore_BaseControl.ICoreBaseView>
        implements ICore_BaseControl.ICoreBasePresenter<V> {

    public M model;
    public V view;

    @Override
    public void attachV(V view) {
        this.view = view;
    }

    // A reply that arrives after this finds view null and is dropped.
    @Override
    public void detachVM() {
        view = null;
        model = null;
    }
}
