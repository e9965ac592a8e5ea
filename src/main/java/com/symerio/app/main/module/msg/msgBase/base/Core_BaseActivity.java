/*
 * Base screen of the msgBase MVP pair. onCreate builds the presenter through the subclass's
 * createPresenter and attaches itself as its view, and onDestroy detaches it, so presenter
 * callbacks reach the screen only between those two calls. The view methods map to the inherited
 * progress dialog, a short toast, a yes/no AlertDialog and one reusable warning dialog.
 */
package com.symerio.app.main.module.msg.msgBase.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;

/**
 * [ Core_BaseActivity | 通用MVP基类 ] V层：创建并绑定P层，提供加载框、提示框和确认框
 */
public abstract class Core_BaseActivity<P extends Core_BasePresenter> extends BaseActivity
        implements ICore_BaseControl.ICoreBaseView {

    public interface DialogListener {
        void onConfirm();
    }

    /**
     * Public so subclasses reach the presenter directly; it stays null until onCreate has run.
     */
    public P presenter;
    private ProportionalDialog warnDialog;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One warning dialog is made per screen and is reused by every showErrorDialog call.
        warnDialog = new ProportionalDialog(this);
        presenter = createPresenter();
        presenter.attachV(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this screen so it is not kept after destruction.
        presenter.detachVM();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void dissmissDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showDialogYesOrNo(String title, boolean cancelable, final DialogListener listener) {
        // Only the confirm button calls listener; the cancel button has no listener and just
        // closes the dialog, and cancelable decides whether back or an outside tap closes it too.
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .show();
    }

    @Override
    public void showErrorDialog(String error) {
        // showCentered is given the layout before the message and button views are looked up
        // inside the dialog; the click listener is set again on each call and only dismisses.
        warnDialog.showCentered(R.layout.dialog_verify);
        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(error);
        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnDialog.dismiss();
            }
        });
    }
}
