/*
 * Wires the seven view fields of a ReceiptMsgAdapter.ViewHolder to child views of one inflated
 * row, and clears them again. ButterKnife.bind in the holder's constructor reaches the constructor
 * here. That constructor looks each id up under the source view and casts it to the field's type.
 * unbind later nulls the same fields and drops the target, so it must follow construction and may
 * run only once.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class ReceiptMsgAdapter$ViewHolder_ViewBinding<T extends ReceiptMsgAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ReceiptMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or belongs to a view of
    // another type. The quoted field name is used in that error message.
    target.itemTvSystemTime = Utils.findRequiredViewAsType(source, R.id.item_tv_system_time, "field 'itemTvSystemTime'", TextView.class);
    target.itemIvSystemSelect = Utils.findRequiredViewAsType(source, R.id.item_iv_system_select, "field 'itemIvSystemSelect'", ImageView.class);
    target.itemIvReceiptIcon = Utils.findRequiredViewAsType(source, R.id.item_iv_receipt_icon, "field 'itemIvReceiptIcon'", ImageView.class);
    target.itemTvReceiptTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_receipt_title, "field 'itemTvReceiptTitle'", TextView.class);
    target.itemTvReceiptDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_receipt_description, "field 'itemTvReceiptDescription'", TextView.class);
    target.itemTvReceiptShareTime = Utils.findRequiredViewAsType(source, R.id.item_tv_receipt_shareTime, "field 'itemTvReceiptShareTime'", TextView.class);
    target.itemTvReceiptReadTime = Utils.findRequiredViewAsType(source, R.id.item_tv_receipt_readTime, "field 'itemTvReceiptReadTime'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvSystemTime = null;
    target.itemIvSystemSelect = null;
    target.itemIvReceiptIcon = null;
    target.itemTvReceiptTitle = null;
    target.itemTvReceiptDescription = null;
    target.itemTvReceiptShareTime = null;
    target.itemTvReceiptReadTime = null;

    this.target = null;
  }
}
