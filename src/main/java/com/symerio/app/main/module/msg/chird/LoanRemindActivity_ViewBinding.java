/*
 * Binds four views of LoanRemindActivity by id into its fields and routes clicks on iv_back and
 * rl_msg_noMsg to its onViewClicked; unbind reverses all of it. The two clickable views are also
 * kept in fields of their own, so unbind can remove their listeners after the activity's fields
 * are cleared.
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

public class LoanRemindActivity_ViewBinding<T extends LoanRemindActivity> implements Unbinder {
  protected T target;

  private View ivBackView;
  private View noMsgView;

  @UiThread
  public LoanRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the failure happens at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    noMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvLoan = Utils.findRequiredViewAsType(source, R.id.lv_loan, "field 'lvLoan'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llContainer = null;
    target.rlMsgNoMsg = null;
    target.lvLoan = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    noMsgView.setOnClickListener(null);
    noMsgView = null;

    this.target = null;
  }
}
