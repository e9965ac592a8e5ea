/*
 * Connects ChengbaoRemindActivity's view fields to views in the layout by id and sends clicks on
 * the back icon, search icon and empty-state view to its onViewClicked method. The constructor
 * looks up each required view in source, casts it to the field's type and stores it on target. The
 * three clickable views are also kept here so unbind can detach their listeners, and unbind clears
 * the target's fields again.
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

/**
 * T lets the binding accept subclasses of the activity as well.
 */
public class ChengbaoRemindActivity_ViewBinding<T extends ChengbaoRemindActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so that unbind can remove their click listeners.
   */
  private View ivBackView;

  private View ivSearchView;

  private View noMsgView;

  @UiThread
  public ChengbaoRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the view is missing, Butterknife reports this description string in its error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvContract = Utils.findRequiredViewAsType(source, R.id.lv_contract, "field 'lvContract'", XListView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    noMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSearch = null;
    target.lvContract = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlContract = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    noMsgView.setOnClickListener(null);
    noMsgView = null;

    this.target = null;
  }
}
