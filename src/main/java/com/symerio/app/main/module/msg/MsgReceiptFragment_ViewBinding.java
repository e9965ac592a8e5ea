/*
 * Connects MsgReceiptFragment's annotated fields and click handlers to views in the given root
 * view. The constructor looks up each required view by id and assigns it to the fragment, wiring
 * the error layout and delete button to the two onViewClicked overloads through debounced
 * listeners. unbind clears those fields and listeners, and a second call throws because the target
 * is already null.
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

public class MsgReceiptFragment_ViewBinding<T extends MsgReceiptFragment> implements Unbinder {
  protected T target;

  private View llErrorView;

  private View btnMsgDeleteView;

  @UiThread
  public MsgReceiptFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlMsgNoMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    target.rlMsgContainer = Utils.findRequiredViewAsType(source, R.id.rl_msg_container, "field 'rlMsgContainer'", RelativeLayout.class);
    // The required lookup fails with a message naming the field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'llError' and method 'onViewClicked'");
    target.llError = Utils.castView(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
    llErrorView = view;
    // The debounced listener collapses rapid repeat taps into a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lvMsgSystem = Utils.findRequiredViewAsType(source, R.id.lv_msg_system, "field 'lvMsgSystem'", SuperXListView.class);
    view = Utils.findRequiredView(source, R.id.btn_msg_delete, "field 'btnMsgDelete' and method 'onViewClicked'");
    target.btnMsgDelete = Utils.castView(view, R.id.btn_msg_delete, "field 'btnMsgDelete'", Button.class);
    btnMsgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the fragment's onDestroyView calls this once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMsgNoMsg = null;
    target.rlMsgContainer = null;
    target.llError = null;
    target.lvMsgSystem = null;
    target.btnMsgDelete = null;

    // Listeners are detached so the views no longer call back into the fragment.
    llErrorView.setOnClickListener(null);
    llErrorView = null;
    btnMsgDeleteView.setOnClickListener(null);
    btnMsgDeleteView = null;

    this.target = null;
  }
}
