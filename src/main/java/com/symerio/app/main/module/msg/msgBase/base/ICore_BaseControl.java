/*
 * Declares the contracts for an MVP layer. A view supplies a Context, a loading dialog, a yes/no
 * dialog and error display, while a presenter is bound to one view type through attachV and
 * released through detachVM.
 */
package com.symerio.app.main.module.msg.msgBase.base;

import android.content.Context;

/**
 * [ Core_BaseControl | 通用MVP基类接口 ]
 */
public interface ICore_BaseControl {

    // View
    interface ICoreBaseView {
        Context getContext();
        void showError(String msg);

        /**
         * 显示相关数据加载对话框
         */
        void showDialog();

        /**
         * 关闭相关数据加载对话框
         */
        void dissmissDialog();

        /**
         * @param cancelable 是否可以取消
         * @param listener   回调接口
         */
        void showDialogYesOrNo(String title, boolean cancelable, Core_BaseActivity.DialogListener listener);

        /**
         * 展示错误的对话框
         */
        void showErrorDialog(String error);
    }

    // Presenter
    interface ICoreBasePresenter<V extends ICoreBaseView> {
        void attachV(V view);//添加View

        void detachVM();
    }

    // Model
    interface ICoreBaseModel {
    }
}
