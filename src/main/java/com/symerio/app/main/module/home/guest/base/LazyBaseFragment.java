/*
 * Records whether a pager-hosted fragment is shown to the user and, on each visibility-hint
 * change, calls onVisible, which by default runs loadData, or onInvisible.
 */
package com.symerio.app.main.module.home.guest.base;

import com.symerio.app.main.commom.ui.BaseFragment;

/**
 * fragment非可见时懒加载处理核心类
 */

public abstract class LazyBaseFragment extends BaseFragment {

    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so userVisible always matches the stored
        // state.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();

    protected void onInvisible() {
    }

}
