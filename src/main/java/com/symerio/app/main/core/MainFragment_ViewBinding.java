/*
 * Binds MainFragment's rl_plan_more view to its rlPlanMore field and sends clicks on it to
 * onViewClicked through a debouncing listener; unbind undoes both. The constructor expects the
 * inflated view on the UI thread. unbind works only once, because it clears target, and a second
 * call throws IllegalStateException.
 */
package com.symerio.app.main.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {

    protected T target;

    private View clickView;

    @UiThread
    public MainFragment_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredView throws if rl_plan_more is missing, and the description string names the
        // field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.rl_plan_more, "field 'rlPlanMore' and method 'onViewClicked'");
        target.rlPlanMore = Utils.castView(view1, R.id.rl_plan_more, "field 'rlPlanMore'", RelativeLayout.class);
        clickView = view1;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rlPlanMore = null;

        // Clearing the listener drops the anonymous click listener, which holds a reference to
        // target, before the target reference is cleared.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
