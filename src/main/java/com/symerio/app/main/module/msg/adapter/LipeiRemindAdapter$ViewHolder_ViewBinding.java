/*
 * Attaches the name, time and description text views of one row to a
 * LipeiRemindAdapter.ViewHolder, and unbind drops those references again. A binding serves one
 * holder and can be unbound once only.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class LipeiRemindAdapter$ViewHolder_ViewBinding<T extends LipeiRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LipeiRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description field is filled from the item_tv_birthremind_description id. Each lookup
    // throws, naming the quoted field, when the id is missing or the view is not a TextView.
    target.itemLvBirthremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_description, "field 'itemLvBirthremindDescription'", TextView.class);
    target.itemTvBirthremindName = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_name, "field 'itemTvBirthremindName'", TextView.class);
    target.itemTvBirthremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_time, "field 'itemTvBirthremindTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLvBirthremindDescription = null;
    target.itemTvBirthremindName = null;
    target.itemTvBirthremindTime = null;

    this.target = null;
  }
}
