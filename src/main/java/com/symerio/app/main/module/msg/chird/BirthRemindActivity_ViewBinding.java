/*
 * Connects a BirthRemindActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the activity. On the three clickable views it
 * installs a ButterKnife debouncing listener that passes the click to onViewClicked. Those three
 * views are also kept here so unbind can detach their listeners. unbind clears every bound field
 * and the target, so a second call throws IllegalStateException.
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

public class BirthRemindActivity_ViewBinding<T extends BirthRemindActivity> implements Unbinder {
  protected T target;

  private View rlMsgNoMsgView;
  private View ivBackView;
  private View ivSearchView;

  @UiThread
  public BirthRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in ButterKnife's error when a required view is
    // missing or has the wrong type.
    target.rlBirth = Utils.findRequiredViewAsType(source, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    // Each clickable view is looked up once, then cast and kept in a field, so the view that gets
    // the listener is the same one whose listener unbind later removes.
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
    target.lvBirth = Utils.findRequiredViewAsType(source, R.id.lv_birth, "field 'lvBirth'", XListView.class);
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
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBirth = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.lvBirth = null;
    target.ivBack = null;
    target.ivSearch = null;

    // The listeners are anonymous classes that hold target, so removing them stops the views from
    // keeping the activity reachable.
    rlMsgNoMsgView.setOnClickListener(null);
    rlMsgNoMsgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
