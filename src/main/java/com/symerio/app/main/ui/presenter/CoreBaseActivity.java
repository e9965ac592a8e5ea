/*
 * Activity base that, inside onCreate, sets the layout, builds its presenter from the first
 * generic type argument, attaches itself as the view, and only then calls initViews; onDestroy
 * detaches the presenter.
 */
package com.symerio.app.main.ui.presenter;

import android.content.Context;
import android.os.Bundle;

import com.symerio.app.main.commom.ui.BaseActivity;

public abstract class CoreBaseActivity<P extends BasePresenter> extends BaseActivity implements MvpContract.MvpView {
    protected String className;
    protected Context context;
    public P presenter;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(savedInstanceState);
    }

    private void setup(Bundle savedInstanceState) {
        className = this.getClass().getSimpleName();
        context = this;
        super.setContentView(getLayoutId());
        // 根据第一个泛型参数创建P层实例
        presenter = (P) GenericTypeUtil.newInstance(this, 0);
        if (this instanceof MvpContract.MvpView) {
            presenter.attachView(this);
        }
        // Runs after attachView, so the presenter's view is already set and its start has run.
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);
}
