/*
 * Attaches click handlers to the back, supply and notice views of a LoanEntranceActivity, and each
 * handler forwards to onViewClicked, which chooses the action by view id. No view is assigned to
 * the activity. The binding keeps the three views itself, so unbind can detach their listeners and
 * then clear the target. A second unbind throws.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class LoanEntranceActivity_ViewBinding<T extends LoanEntranceActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View rlLoanSupplyView;

  private View rlLoanNoticeView;

  @UiThread public LoanEntranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loan_supply, "method 'onViewClicked'");
    rlLoanSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loan_notice, "method 'onViewClicked'");
    rlLoanNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of each successful unbind, so calling unbind twice reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener captures the target, so it is cleared before the views are released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlLoanSupplyView.setOnClickListener(null);
    rlLoanSupplyView = null;
    rlLoanNoticeView.setOnClickListener(null);
    rlLoanNoticeView = null;

    this.target = null;
  }
}
