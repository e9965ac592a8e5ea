package com.symerio.app.main.ui.presenter;

import android.content.Context;

public interface MvpContract {

    // View 层的接口（如 UI 更新，跳转弹窗等）
    interface MvpView {
        /**
         * Presenters use this Context for calls such as network checks.
         */
        Context getContext();
    }

    // Model 层的接口（如数据库操作，网络访问等）
    interface MvpModel {
    }
}
