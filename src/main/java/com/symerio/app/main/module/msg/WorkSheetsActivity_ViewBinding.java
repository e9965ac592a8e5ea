/*
 * Connects WorkSheetsActivity's three view fields to views found in the given source view. Taps on
 * the back button and the worksheets row go through debouncing listeners to onViewClicked. unbind
 * clears the fields and the listeners, and it may run only once per binding.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class WorkSheetsActivity_ViewBinding<T extends WorkSheetsActivity> implements Unbinder {
  protected T target;

  /**
   * The bound views are kept here so unbind can remove their listeners even after the target's
   * fields are set to null.
   */
  private View ivBackView;

  private View rlWorksheetsView;

  @UiThread
  public WorkSheetsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, so a layout without these views
    // fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
    // handled, so a double tap does not open the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The badge text view is bound only as a field and gets no click listener.
    target.tvWorksheets = Utils.findRequiredViewAsType(source, R.id.tv_worksheets, "field 'tvWorksheets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_worksheets, "field 'rlWorksheets' and method 'onViewClicked'");
    target.rlWorksheets = Utils.castView(view, R.id.rl_worksheets, "field 'rlWorksheets'", RelativeLayout.class);
    rlWorksheetsView = view;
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
    // The target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvWorksheets = null;
    target.rlWorksheets = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlWorksheetsView.setOnClickListener(null);
    rlWorksheetsView = null;

    this.target = null;
  }
}
