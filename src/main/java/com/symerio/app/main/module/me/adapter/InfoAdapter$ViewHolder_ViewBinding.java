/*
 * Binds the image, type and content views of one info row into an InfoAdapter.ViewHolder and later
 * clears them. The constructor finds each view in source by id and casts it. unbind nulls the
 * three fields and drops the target, so a binding can be unbound only once.
 */
package com.symerio.app.main.module.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class InfoAdapter$ViewHolder_ViewBinding<T extends InfoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InfoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name only appears in the error that Utils raises for a missing or
        // mistyped view.
        target.itemIvInfoImg = Utils.findRequiredViewAsType(source, R.id.item_iv_info_img, "field 'itemIvInfoImg'", ImageView.class);
        target.itemTvInfoType = Utils.findRequiredViewAsType(source, R.id.item_tv_info_type, "field 'itemTvInfoType'", TextView.class);
        target.itemTvInfoContent = Utils.findRequiredViewAsType(source, R.id.item_tv_info_content, "field 'itemTvInfoContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a repeated unbind, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemIvInfoImg = null;
        target.itemTvInfoType = null;
        target.itemTvInfoContent = null;

        this.target = null;
    }
}
