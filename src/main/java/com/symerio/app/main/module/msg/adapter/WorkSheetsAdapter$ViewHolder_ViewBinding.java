/*
 * Fills a WorkSheetsAdapter.ViewHolder's five TextView fields from a row view and clears them
 * again on unbind. The constructor looks up each view by id through ButterKnife's Utils, casts it
 * to TextView, and fails with the quoted field description if a view is missing. unbind nulls the
 * same fields and then drops the target.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class WorkSheetsAdapter$ViewHolder_ViewBinding<T extends WorkSheetsAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being bound; it turns null once unbind has run, and that marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public WorkSheetsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.itemTvType = Utils.findRequiredViewAsType(source, R.id.item_tv_type, "field 'itemTvType'", TextView.class);
        target.itemTvBpmNum = Utils.findRequiredViewAsType(source, R.id.item_tv_bpmNum, "field 'itemTvBpmNum'", TextView.class);
        target.itemTvTime = Utils.findRequiredViewAsType(source, R.id.item_tv_time, "field 'itemTvTime'", TextView.class);
        target.itemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'itemTvName'", TextView.class);
        target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so a repeat call shows up instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemTvType = null;
        target.itemTvBpmNum = null;
        target.itemTvTime = null;
        target.itemTvName = null;
        target.tvHandle = null;
        // Clearing target last is what makes the check above catch any repeat call.
        this.target = null;
    }
}
