/*
 * Attaches the icon, unread count, title and content views of one row to a
 * MsgMeAdapter.ViewHolder, and unbind drops those references again. A binding serves one holder
 * and can be unbound once only.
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

public class MsgMeAdapter$ViewHolder_ViewBinding<T extends MsgMeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgMeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the requested type; ivMsgIcon must be an ImageView.
    target.ivMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'ivMsgIcon'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMsgIcon = null;
    target.tvMsgCount = null;
    target.tvMsgTitle = null;
    target.tvMsgContent = null;

    this.target = null;
  }
}
