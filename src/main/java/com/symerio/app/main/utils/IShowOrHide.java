/*
 * Callbacks a list screen implements to react to batch-selection and scroll-state changes.
 */
package com.symerio.app.main.utils;

public interface IShowOrHide {
    void cancelAll();

    void delete();

    void noDate();       //批量和全选不显示

    void canScroll();    //批量和全选可以显示，，可滑动

    void isAll();       //批量和全选显示，不可以滑动
}
