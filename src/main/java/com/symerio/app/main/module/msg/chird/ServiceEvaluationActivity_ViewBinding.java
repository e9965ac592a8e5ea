/*
 * Connects ServiceEvaluationActivity's annotated fields and click method to a layout. The
 * constructor finds each required view by id and casts it into the activity field. On the empty
 * view and the back button it installs a debouncing listener that calls onViewClicked, and it
 * keeps both views so unbind can remove the listeners. unbind nulls every bound field and may be
 * called once.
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

public class ServiceEvaluationActivity_ViewBinding<T extends ServiceEvaluationActivity> implements Unbinder {
  protected T target;

  private View rlMsgNoMsgView2131689670;

  private View ivBackView2131689662;

  /**
   * Runs on the UI thread. A missing id makes the required lookup fail, with the given text naming
   * the field and method.
   */
  @UiThread
  public ServiceEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    rlMsgNoMsgView2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvServiceEvaluation = Utils.findRequiredViewAsType(source, R.id.lv_service_evaluation, "field 'lvServiceEvaluation'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.ivBack = null;
    target.lvServiceEvaluation = null;

    rlMsgNoMsgView2131689670.setOnClickListener(null);
    rlMsgNoMsgView2131689670 = null;
    ivBackView2131689662.setOnClickListener(null);
    ivBackView2131689662 = null;

    this.target = null;
  }
}
