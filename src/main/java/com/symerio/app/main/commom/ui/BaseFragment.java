/*
 * Gives each subclass one loading dialog, created together with the fragment's view and dismissed
 * when the fragment is destroyed; showLoading and dismissLoading show and hide it in between.
 */
package com.symerio.app.main.commom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.main.R;

/**
 * @Description:fragment基础类
 */
public class BaseFragment extends Fragment {

    private Activity activity;
    /**
     * 加载进度
     */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached so that initLoadingDialog and showLoading work with this activity; both depend on
        // this line having run, since activity is null before it.
        activity = getActivity();

        initLoadingDialog();

        // Returns the base Fragment's view, so a subclass supplies its own layout and must call
        // this super method to get the dialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 显示等待框
     *
     * @return 等待框未创建或页面正在结束时返回false
     */
    public boolean showLoading() {
        boolean result = false;
        // loadingDialog only becomes non-null in onCreateView, which also sets activity, so
        // isFinishing is reached only once activity is set.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.show();
            result = true;
        }

        return result;
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 创建等待框
     */
    public void initLoadingDialog() {
        View contentView = View.inflate(activity, R.layout.dialog_loading_bg, null);
        loadingDialog = new Dialog(activity, R.style.dialog);
        // The back key can close the dialog, so a true result from showLoading does not mean it is
        // still shown later.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(contentView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from staying on screen after the fragment is gone.
        dismissLoading();
    }
}
