/*
 * Groups the message screens' contracts: the view reports a result code, loaded data of type T and
 * a loading flag, and the presenter builds on Core_BasePresenter with Object and the raw
 * MsgBaseView.
 */
package com.symerio.app.main.module.msg.msgBase;

import com.symerio.app.main.module.msg.msgBase.base.Core_BasePresenter;
import com.symerio.app.main.module.msg.msgBase.base.ICore_BaseControl;
import com.symerio.app.main.module.msg.msgBase.bean.RequestBaseBean;

/**
 * 消息V层  view层
 * P层 Presenter层
 */

public interface MsgBaseContract {
    interface MsgBaseView<T> extends ICore_BaseControl.ICoreBaseView {
        void onResultCode(int code);
        void onDataLoaded(RequestBaseBean<T> result);
        void showLoading(boolean load);
    }
    abstract class MsgBasePresenter extends Core_BasePresenter<Object, MsgBaseView> {
    }
}
