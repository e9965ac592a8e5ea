/*
 * Wires RenewalRemindActivity's view fields to views found under a source view, and sends clicks
 * on the back, filter and empty-state views to onViewClicked. The constructor looks up every view
 * and attaches the listeners. unbind clears the fields, detaches the listeners and then refuses a
 * second call.
 */
package com.symerio.app.main.module.msg.chird;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;

public class RenewalRemindActivity_ViewBinding<T extends RenewalRemindActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvSelectView;

  private View rlMsgNoMsgView;

  @UiThread
  public RenewalRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names the field
    // and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list, the container and rlRenewal are only looked up and cast. They get no click
    // listener.
    target.lvRenewal = Utils.findRequiredViewAsType(source, R.id.lv_renewal, "field 'lvRenewal'", XListView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    rlMsgNoMsgView = view;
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
    // A second unbind throws, because target was already cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.lvRenewal = null;
    target.tvSelect = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlRenewal = null;

    // Removing the listeners ensures the views no longer call back into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    rlMsgNoMsgView.setOnClickListener(null);
    rlMsgNoMsgView = null;

    this.target = null;
  }
}
