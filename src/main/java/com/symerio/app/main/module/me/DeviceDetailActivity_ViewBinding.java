/*
 * Connects DeviceDetailActivity's back icon and three text fields to views in the inflated layout
 * and routes back-icon clicks to the no-argument onViewClicked. unbind clears the fields and the
 * listener and may be called only once.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class DeviceDetailActivity_ViewBinding<T extends DeviceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View backView;

  @UiThread
  public DeviceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument because it serves a single view, so the clicked
        // view is not forwarded.
        target.onViewClicked();
      }
    });
    // The text views have no click handling, so each is looked up and cast in one call; a missing
    // id throws.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvDeviceName = null;
    target.tvDeviceTime = null;
    target.tvDeviceType = null;

    // Detaching the listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
