/*
 * Connects DeviceListActivity's back icon, edit label, title bar and device list to views in the
 * inflated layout. It routes clicks on the back icon and the edit label to onViewClicked, which
 * switches on the view's id. unbind clears the fields and both listeners and can be called only
 * once.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;

public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can detach the listener installed on this view.
   */
  private View backView;

  /**
   * Same role for the edit label.
   */
  private View editView;

  @UiThread
  public DeviceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat taps. It forwards the view so the activity can
    // tell back from edit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_edit, "field 'tvDeviceEdit' and method 'onViewClicked'");
    target.tvDeviceEdit = Utils.castView(view, R.id.tv_device_edit, "field 'tvDeviceEdit'", TextView.class);
    editView = view;
    // A double tap on edit is collapsed by debouncing, so the delete mode is not toggled on and
    // then straight off again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    // The cast requires the layout's lv_device element to be an XListView; any other view type
    // fails here.
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvDeviceEdit = null;
    target.rlDevice = null;
    target.lvDevice = null;

    // Detaching both listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
