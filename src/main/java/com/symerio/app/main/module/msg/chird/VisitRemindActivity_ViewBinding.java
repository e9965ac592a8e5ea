/*
 * Connects VisitRemindActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's field. For the back, search, empty-state and help views
 * it also installs a debouncing click listener that forwards to onViewClicked. Those four views
 * are kept here so unbind can detach their listeners. unbind also nulls every bound field and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.symerio.app.main.module.msg.chird;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;

public class VisitRemindActivity_ViewBinding<T extends VisitRemindActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the click listener; the same holds for the three view fields
   * below.
   */
  private View ivBackView;

  private View ivSearchView;

  private View rlMsgNoMsgView;

  private View fabtnHelpView;

  /**
   * Must run on the UI thread. Utils.findRequiredView fails if any listed id is absent from
   * source, and its message names the field and method that needed it.
   */
  @UiThread
  public VisitRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    // The list, content and contract views are bound without listeners, so unbind has no stored
    // view to clear for them.
    target.lvContract = Utils.findRequiredViewAsType(source, R.id.lv_contract, "field 'lvContract'", XListView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    rlMsgNoMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fabtn_help, "field 'fabtn_help' and method 'onViewClicked'");
    target.fabtn_help = Utils.castView(view, R.id.fabtn_help, "field 'fabtn_help'", FloatingActionButton.class);
    fabtnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSearch = null;
    target.lvContract = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlContract = null;
    target.fabtn_help = null;

    // Detaching the listeners stops them from calling onViewClicked on an activity whose fields
    // are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    rlMsgNoMsgView.setOnClickListener(null);
    rlMsgNoMsgView = null;
    fabtnHelpView.setOnClickListener(null);
    fabtnHelpView = null;

    this.target = null;
  }
}
