/*
 * Binds the four views of one device row into a DeviceAdapter.ViewHolder and later releases them.
 * The constructor looks up each view in the inflated source by id and casts it to the field's
 * type, and Utils reports a missing or mistyped view. unbind nulls the same four fields and drops
 * the target, so each binding can be unbound only once.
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

public class DeviceAdapter$ViewHolder_ViewBinding<T extends DeviceAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used in the error that Utils raises when the id is absent
        // from source or has another view type.
        target.ivDeviceDelete = Utils.findRequiredViewAsType(source, R.id.iv_device_delete, "field 'ivDeviceDelete'", ImageView.class);
        target.tvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvDeviceTitle'", TextView.class);
        target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
        target.ivDeviceRight = Utils.findRequiredViewAsType(source, R.id.iv_device_right, "field 'ivDeviceRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDeviceDelete = null;
        target.tvDeviceTitle = null;
        target.tvDeviceTime = null;
        target.ivDeviceRight = null;

        this.target = null;
    }
}
