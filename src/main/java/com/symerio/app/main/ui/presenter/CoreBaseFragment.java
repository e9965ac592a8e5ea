/*
 * Fragment base that creates and attaches its presenter on attach, reuses one inflated root view
 * across view recreations, and loads data lazily: loadData runs once per view lifetime, and only
 * when the fragment is marked visible and its view exists. The presenter is detached in onDestroy.
 */
package com.symerio.app.main.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.main.commom.ui.BaseFragment;

public abstract class CoreBaseFragment<P extends BasePresenter> extends BaseFragment implements MvpContract.MvpView {
    protected String className;
    protected Context context;
    public Activity activity2;
    public P presenter;

    // 懒加载
    private boolean isLazyPending = false;
    private boolean dataLoaded = false;
    private boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        this.activity2 = (Activity) context;
        this.context = context;
        super.onAttach(context);
        className = this.getClass().getSimpleName();
        // 根据第一个泛型参数创建P层实例
        presenter = (P) GenericTypeUtil.newInstance(this, 0);
        if (this instanceof MvpContract.MvpView) {
            presenter.attachView(this);
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        View rootView;
        // A subclass returning a custom view bypasses both the cache and the layout id.
        if (getCustomView() != null) {
            rootView = getCustomView();
        } else {
            // The cached view may still sit in its old container; a view can have only one parent,
            // so it is removed before being returned again.
            if (this.rootView == null) {
                this.rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                ViewGroup parent = (ViewGroup) this.rootView.getParent();
                if (parent != null) {
                    parent.removeView(this.rootView);
                }
            }
            rootView = this.rootView;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view, savedInstanceState);
        // loadData runs after initView, so subclass views are ready when data arrives.
        lazyLoad();
        super.onViewCreated(view, savedInstanceState);
    }

    public View getCustomView() {
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags makes the next created view load its data again.
        dataLoaded = false;
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    public abstract int getLayoutId();
    public abstract void loadData();

    private void lazyLoad() {
        // For example, a visibility hint that arrives before onCreateView finds viewCreated false,
        // so the load waits until onViewCreated calls this.
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
}
