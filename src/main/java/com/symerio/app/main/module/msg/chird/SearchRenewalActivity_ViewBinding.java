/*
 * Wires SearchRenewalActivity's annotated fields and click method to views in a given layout. The
 * constructor finds each required view by id, casts it into the matching activity field and, for
 * the back button, the filter button and the empty view, installs a debouncing click listener that
 * forwards to onViewClicked. It keeps those three views so unbind can detach their listeners and
 * null every field.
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

public class SearchRenewalActivity_ViewBinding<T extends SearchRenewalActivity> implements Unbinder {
  protected T target;

  private View ivBackView2131689662;

  private View tvSelectView2131689870;

  private View rlMsgNoMsgView2131689670;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType fail with the given
   * description if the layout lacks the id.
   */
  @UiThread
  public SearchRenewalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvRenewal = Utils.findRequiredViewAsType(source, R.id.lv_renewal, "field 'lvRenewal'", XListView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView2131689870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.rlRenewal = Utils.findRequiredViewAsType(source, R.id.rl_renewal, "field 'rlRenewal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.lvRenewal = null;
    target.tvSelect = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlRenewal = null;

    // Detaching the listeners stops later clicks from reaching the activity after its fields are
    // cleared.
    ivBackView2131689662.setOnClickListener(null);
    ivBackView2131689662 = null;
    tvSelectView2131689870.setOnClickListener(null);
    tvSelectView2131689870 = null;
    rlMsgNoMsgView2131689670.setOnClickListener(null);
    rlMsgNoMsgView2131689670 = null;

    this.target = null;
  }
}
