/*
 * Fills and clears the three TextView fields of a VisitRemindAdapter.ViewHolder for a row view.
 * The constructor is reached through ButterKnife.bind and casts each view found under the source
 * view. unbind nulls the fields, then the target, so a repeated unbind throws.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class VisitRemindAdapter$ViewHolder_ViewBinding<T extends VisitRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VisitRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, naming
    // the field in the message.
    target.itemTvContractremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_time, "field 'itemTvContractremindTime'", TextView.class);
    target.itemTvContractremindOwner = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_owner, "field 'itemTvContractremindOwner'", TextView.class);
    target.itemTvContractremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_description, "field 'itemTvContractremindDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard is hit only on a second call, after target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvContractremindTime = null;
    target.itemTvContractremindOwner = null;
    target.itemTvContractremindDescription = null;

    this.target = null;
  }
}
