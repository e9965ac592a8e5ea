/*
 * Binds MsgSysFragment's view fields by resource id and wires two debounced click handlers: the
 * error view calls onViewClicked() and the delete button calls onViewClicked(View). Each required
 * lookup fails with a message naming the field if the id is absent from source. unbind nulls the
 * fields, detaches both listeners and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.SuperXListView;

public class MsgSysFragment_ViewBinding<T extends MsgSysFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewLlError;

  private View viewBtnMsgDelete;

  @UiThread
  public MsgSysFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A shared local is used for views that get both a field and a click listener.
    View view;
    target.rlMsgNoMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    target.rlMsgContainer = Utils.findRequiredViewAsType(source, R.id.rl_msg_container, "field 'rlMsgContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'llError' and method 'onViewClicked'");
    target.llError = Utils.castView(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
    viewLlError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lvMsgSystem = Utils.findRequiredViewAsType(source, R.id.lv_msg_system, "field 'lvMsgSystem'", SuperXListView.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_delete, "field 'btnMsgDelete' and method 'onViewClicked'");
    target.btnMsgDelete = Utils.castView(view, R.id.btn_msg_delete, "field 'btnMsgDelete'", Button.class);
    viewBtnMsgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMsgNoMsg = null;
    target.rlMsgContainer = null;
    target.llError = null;
    target.lvMsgSystem = null;
    target.btnMsgDelete = null;

    // Detaching the listeners drops their references to the fragment.
    viewLlError.setOnClickListener(null);
    viewLlError = null;
    viewBtnMsgDelete.setOnClickListener(null);
    viewBtnMsgDelete = null;

    this.target = null;
  }
}
