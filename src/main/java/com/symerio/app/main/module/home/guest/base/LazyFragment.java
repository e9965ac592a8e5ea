/*
 * Inflates its layout, marks the view as created, then calls loadData, which returns at once
 * unless the view exists and userVisible is true, so a load never runs before both hold.
 */
package com.symerio.app.main.module.home.guest.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.main.R;

/**
 * 懒加载
 */

public class LazyFragment extends LazyBaseFragment {
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_get_custom, container, false);
        viewCreated = true;
        loadData();
        return rootView;
    }

    @Override
    protected void loadData() {
        if (!viewCreated || !userVisible) return;
    }
}
