/*
 * Binds the time, owner and description text views of an expiring-contract row holder from the
 * inflated row view, and each lookup must find a view with that id. unbind sets the fields and its
 * own target to null, so a later unbind throws IllegalStateException.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class ContractRemindAdapter$ViewHolder_ViewBinding<T extends ContractRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContractRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemTvContractremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_time, "field 'itemTvContractremindTime'", TextView.class);
    target.itemTvContractremindOwner = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_owner, "field 'itemTvContractremindOwner'", TextView.class);
    // Each view is cast to TextView as it is found, so a view of another type under these ids
    // fails at bind time.
    target.itemTvContractremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_contractremind_description, "field 'itemTvContractremindDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvContractremindTime = null;
    target.itemTvContractremindOwner = null;
    target.itemTvContractremindDescription = null;

    this.target = null;
  }
}
