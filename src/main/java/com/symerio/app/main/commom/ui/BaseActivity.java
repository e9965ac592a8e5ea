/*
 * Base for plugin activities. On create it records the activity in AppActivityManager and
 * registers it on the default EventBus if its class or any level between it and BaseActivity
 * declares an @Subscribe method. On destroy it hides the waiting dialog and undoes both steps. The
 * dialog is built on first use and then reused for the life of the activity.
 */
package com.symerio.app.main.commom.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;
import com.symerio.app.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * @Description:Activity基础类：等待框、Activity栈，以及有@Subscribe方法的子类的EventBus注册
 */
public class BaseActivity extends PluginAppCompatActivity {

    /**
     * 加载进度
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
        // EventBus throws for a class without @Subscribe methods, so only subscribers register.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, BaseActivity, and
        // getDeclaredMethods also sees private methods. An instance of BaseActivity itself skips
        // the loop and returns false.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示不可取消的等待框
     */
    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * 显示等待框
     *
     * @param cancelable 返回键能否关闭
     */
    public void showProgressDialog(boolean cancelable) {
        // Nothing is shown once the activity is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.dialog);
            progressDialog.setContentView(View.inflate(this, R.layout.dialog_loading_bg, null));
        }
        // Set on every call, so a reused dialog takes the latest cancelable value.
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 隐藏等待框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing, so it does not outlive the activity.
        dismissProgressDialog();
        AppActivityManager.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
