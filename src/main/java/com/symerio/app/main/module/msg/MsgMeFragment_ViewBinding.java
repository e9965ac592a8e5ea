/*
 * Binds the single list view of a MsgMeFragment layout to its mLv_msg_me field, and unbind clears
 * that field again so the list is not kept after release.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class MsgMeFragment_ViewBinding<T extends MsgMeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgMeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLv_msg_me = Utils.findRequiredViewAsType(source, R.id.lv_msg_me, "field 'mLv_msg_me'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLv_msg_me = null;

    this.target = null;
  }
}
