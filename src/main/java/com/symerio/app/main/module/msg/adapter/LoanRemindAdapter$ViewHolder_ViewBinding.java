/*
 * Attaches three text views and the row's RelativeLayout to a LoanRemindAdapter.ViewHolder, and
 * unbind drops those references again. A binding serves one holder and can be unbound once only.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class LoanRemindAdapter$ViewHolder_ViewBinding<T extends LoanRemindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoanRemindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // has another type; rlDaibanItem must be a RelativeLayout.
    target.itemTvDaibanTime = Utils.findRequiredViewAsType(source, R.id.item_tv_daiban_time, "field 'itemTvDaibanTime'", TextView.class);
    target.itemTvDaibanTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_daiban_title, "field 'itemTvDaibanTitle'", TextView.class);
    target.itemTvDaibanDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_daiban_description, "field 'itemTvDaibanDescription'", TextView.class);
    target.rlDaibanItem = Utils.findRequiredViewAsType(source, R.id.rl_daiban_item, "field 'rlDaibanItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvDaibanTime = null;
    target.itemTvDaibanTitle = null;
    target.itemTvDaibanDescription = null;
    target.rlDaibanItem = null;

    this.target = null;
  }
}
