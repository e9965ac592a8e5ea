/*
 * Holds a presenter's model and view; attachView stores the view before calling start, and
 * detachView nulls both so later callbacks can test for null.
 */
package com.symerio.app.main.ui.presenter;

/**
 * 1、M层：调用接口返回数据
 * 2、v层：实现接口，实现接口方法、数据处理完给父类
 * 3、p层：通过M层返回的数据，调用v层方法
 */
public abstract class BasePresenter<M extends MvpContract.MvpModel,V extends MvpContract.MvpView> {

    public M model;
    public V view;


    public  void attachView(V view){
        this.view=view;
        start();
    }

    //Activity 销毁时 解绑view
    public void detachView(){
        this.view=null;
        model=null;
    }
    //绑定view后执行
    public abstract void start();
}
