/*
 * Wires a YkRemindAdapter.ViewHolder to a row view. The constructor looks up three TextViews and
 * the RelativeLayout rl_yk by id, casts each to its declared type, and fails with the named field
 * if one is absent. unbind sets all four back to null and then drops the target. Construction must
 * come first, and unbind can run only once.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class YkRemindAdapter$ViewHolder_ViewBinding<T extends YkRemindAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being bound; a null value means unbind has already run.
     */
    protected T target;

    @UiThread
    public YkRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.itemTvContractremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_time,
                "field 'itemTvContractremindTime'", TextView.class);
        target.itemTvContractremindOwner = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_owner,
                "field 'itemTvContractremindOwner'", TextView.class);
        target.itemTvContractremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_description,
                "field 'itemTvContractremindDescription'", TextView.class);
        target.rl_yk = Utils.findRequiredViewAsType(source, R.id.rl_yk, "field 'rl_yk'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of the first unbind, so any second call lands here and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemTvContractremindTime = null;
        target.itemTvContractremindOwner = null;
        target.itemTvContractremindDescription = null;
        target.rl_yk = null;
        this.target = null;
    }
}
