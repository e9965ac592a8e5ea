/*
 * Fills and clears the three TextView fields of a RenewalRemindAdapter.ViewHolder for one row
 * view. The constructor is reached through ButterKnife.bind in the holder; it finds each id under
 * the source view and casts the view to TextView. unbind nulls those fields and the target, and
 * may run only once.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class RenewalRemindAdapter$ViewHolder_ViewBinding<T extends RenewalRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RenewalRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.itemTvRenewalremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_renewalremind_time, "field 'itemTvRenewalremindTime'", TextView.class);
    target.itemTvRenewalremindOwner = Utils.findRequiredViewAsType(source, R.id.item_tv_renewalremind_owner, "field 'itemTvRenewalremindOwner'", TextView.class);
    target.itemTvRenewalremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_renewalremind_description, "field 'itemTvRenewalremindDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvRenewalremindTime = null;
    target.itemTvRenewalremindOwner = null;
    target.itemTvRenewalremindDescription = null;

    this.target = null;
  }
}
