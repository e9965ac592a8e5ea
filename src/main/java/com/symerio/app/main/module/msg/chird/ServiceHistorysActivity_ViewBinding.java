/*
 * Connects ServiceHistorysActivity to its layout: the constructor looks up each annotated view in
 * the given source view and writes it into the activity's fields. It also sends clicks on the back
 * icon and the empty-view area to the activity's onViewClicked. unbind undoes all of this and may
 * run only once per binding.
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

public class ServiceHistorysActivity_ViewBinding<T extends ServiceHistorysActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that was attached to this view.
   */
  private View ivBackView;

  private View noMsgView;

  @UiThread
  public ServiceHistorysActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, so a missing view fails
    // during binding and not later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores taps that come right after one already being handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvRenewal = Utils.findRequiredViewAsType(source, R.id.lv_renewal, "field 'lvRenewal'", XListView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    noMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlRenewal = Utils.findRequiredViewAsType(source, R.id.rl_renewal, "field 'rlRenewal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.lvRenewal = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlRenewal = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    noMsgView.setOnClickListener(null);
    noMsgView = null;

    this.target = null;
  }
}
