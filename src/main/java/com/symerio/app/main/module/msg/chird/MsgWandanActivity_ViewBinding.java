/*
 * Binds MsgWandanActivity's four view fields by id from the given root view. Clicks on the back
 * button and on the empty-message view are routed to its onViewClicked through debouncing
 * listeners, and unbind reverses all of this and may run only once.
 */
package com.symerio.app.main.module.msg.chird;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;

public class MsgWandanActivity_ViewBinding<T extends MsgWandanActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * target's fields have been cleared.
   */
  private View viewIvBack;

  private View viewRlMsgNoMsg;

  @UiThread
  public MsgWandanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description string if the layout lacks the id. The found view is
    // then cast and stored in the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    viewRlMsgNoMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvLoan = Utils.findRequiredViewAsType(source, R.id.lv_loan, "field 'lvLoan'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llContainer = null;
    target.rlMsgNoMsg = null;
    target.lvLoan = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlMsgNoMsg.setOnClickListener(null);
    viewRlMsgNoMsg = null;

    this.target = null;
  }
}
