/*
 * Attaches the name, time and description text views of one row to a
 * HyperBodyRemindAdapter.ViewHolder, and unbind later drops those references again. A binding
 * serves one holder and can be unbound once only.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class HyperBodyRemindAdapter$ViewHolder_ViewBinding<T extends HyperBodyRemindAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HyperBodyRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field when the id is missing from
    // source or the view found is not a TextView.
    target.itemTvHyperbodyName = Utils.findRequiredViewAsType(source, R.id.item_tv_hyperbody_name, "field 'itemTvHyperbodyName'", TextView.class);
    target.itemTvHyperbodyTime = Utils.findRequiredViewAsType(source, R.id.item_tv_hyperbody_time, "field 'itemTvHyperbodyTime'", TextView.class);
    target.itemTvHyperbodyDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_hyperbody_description, "field 'itemTvHyperbodyDescription'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvHyperbodyName = null;
    target.itemTvHyperbodyTime = null;
    target.itemTvHyperbodyDescription = null;

    this.target = null;
  }
}
