/*
 * Connects a LipeiRemindActivity's view fields to the views found under a source view, and sends
 * clicks on three of those views to the activity's onViewClicked. The constructor looks up each
 * view by id, casts it and assigns it to the target. For the clickable views it also keeps its own
 * reference. unbind later nulls the target's fields, detaches those listeners and clears the
 * target, so it can succeed only once per binding.
 */
package com.symerio.app.main.module.msg;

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

public class LipeiRemindActivity_ViewBinding<T extends LipeiRemindActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's rlMsgNoMsg field holds the
   * same view typed as RelativeLayout.
   */
  private View rlMsgNoMsgView;

  private View ivBackView;

  private View ivSearchView;

  @UiThread public LipeiRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlBirth = Utils.findRequiredViewAsType(source, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    View view;
    // The quoted text names the field and the handler that need this view; the library uses it in
    // its error when the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    rlMsgNoMsgView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to the
    // activity, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.lvBirth = Utils.findRequiredViewAsType(source, R.id.lv_birth, "field 'lvBirth'", XListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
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
    // A second call finds target already cleared at the end of the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBirth = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.lvBirth = null;
    target.ivBack = null;
    target.ivSearch = null;

    // Removing the listeners drops the anonymous classes' hold on the target, so the views no
    // longer reference the activity.
    rlMsgNoMsgView.setOnClickListener(null);
    rlMsgNoMsgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
