/*
 * Adapts the msgBase reply envelope to a four-method listener. Each RequestBaseBean the stream
 * emits is split by rspCode into success or failure, while stream errors and completion pass
 * straight through. The listener is set once, through setOwnListener, before subscribing.
 */
package com.symerio.app.main.module.msg.msgBase.base;

import com.symerio.app.main.module.msg.msgBase.bean.RequestBaseBean;

import rx.Subscriber;

/**
 * Subscriber of the msgBase endpoints: rspCode "0" hands info to onSuccess, any other code hands
 * rspDesc to onFail.
 */
public class BaseSubcriber<T> extends Subscriber<RequestBaseBean<T>> {

    public interface SubcriberListener {
        void onSuccess(Object result);

        void onFail(String result);

        void onError(Throwable error);

        void onCompleted();
    }

    private SubcriberListener listener;

    /**
     * Returns this so the subscriber can be set up inline where it is passed to subscribe; every
     * callback dereferences listener, so it must be set before the first event arrives.
     */
    public BaseSubcriber<T> setOwnListener(SubcriberListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCompleted() {
        listener.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e);
    }

    @Override
    public void onNext(RequestBaseBean<T> result) {
        // Comparing from the literal side means a null rspCode simply counts as a failure.
        if ("0".equals(result.getRspCode())) {
            listener.onSuccess(result.getInfo());
        } else {
            listener.onFail(result.getRspDesc());
        }
    }
}
