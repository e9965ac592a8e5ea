/*
 * Fills the three text-view fields of a birthday-reminder row holder from the inflated row view,
 * and each lookup must find a view with that id. unbind clears them and its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class BirthRemindAdapter$ViewHolder_ViewBinding<T extends BirthRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BirthRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description field is bound to the text view with the description id, even though the
    // field name contains Lv.
    target.itemLvBirthremindDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_description, "field 'itemLvBirthremindDescription'", TextView.class);
    target.itemTvBirthremindName = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_name, "field 'itemTvBirthremindName'", TextView.class);
    target.itemTvBirthremindTime = Utils.findRequiredViewAsType(source, R.id.item_tv_birthremind_time, "field 'itemTvBirthremindTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLvBirthremindDescription = null;
    target.itemTvBirthremindName = null;
    target.itemTvBirthremindTime = null;

    this.target = null;
  }
}
