/*
 * Connects HyperBodyRemindActivity's layout to its fields and clicks. The constructor finds each
 * bound id in source, casts it to the field's type, and stores it on target. It gives the empty,
 * back and search views debounced listeners that each call target.onViewClicked. unbind nulls
 * those fields and removes the listeners; it can run once, and a second call throws
 * IllegalStateException.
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

public class HyperBodyRemindActivity_ViewBinding<T extends HyperBodyRemindActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener; the next two fields serve the same purpose.
   */
  private View viewIvBack;

  private View viewRlMsgNoMsg;

  private View viewIvSearch;

  @UiThread
  public HyperBodyRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rl_birth is looked up and stored, but gets no listener.
    target.rlBirth = Utils.findRequiredViewAsType(source, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    // findRequiredView throws if source lacks the id, and castView throws on a view of the wrong
    // type; the quoted description appears in that error.
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    viewRlMsgNoMsg = view;
    // DebouncingOnClickListener ignores clicks arriving before the next frame after a handled
    // click, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.lvHyperbody = Utils.findRequiredViewAsType(source, R.id.lv_hyperbody, "field 'lvHyperbody'", XListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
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
    // target is null only after an earlier unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBirth = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.lvHyperbody = null;
    target.ivBack = null;
    target.ivSearch = null;

    // Removing each listener also drops its hold on target.
    viewRlMsgNoMsg.setOnClickListener(null);
    viewRlMsgNoMsg = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    this.target = null;
  }
}
