/*
 * Connects the views of a YkRemindActivity layout to its fields and sends clicks on three of them
 * to onViewClicked. The constructor looks up each id in source, checks its type and stores it on
 * target, and keeps the clickable views in private fields. unbind reverses this: it nulls the
 * target's fields, removes the click listeners and drops target. The binding must be built on the
 * UI thread, and unbind can run only once.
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

public class YkRemindActivity_ViewBinding<T extends YkRemindActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so that unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View viewIvBack;

  private View viewIvSearch;

  private View viewRlMsgNoMsg;

  @UiThread
  public YkRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id, and the description string names the field and
    // method in that failure message. castView then checks that the view has the expected class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All three listeners call the same onViewClicked, so the target tells the clicks apart by the
    // view it receives. Each listener is debounced.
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
    // lvContract, llContainer and rlContract are bound without a click handler, so unbind only
    // nulls them.
    target.lvContract = Utils.findRequiredViewAsType(source, R.id.lv_contract, "field 'lvContract'", XListView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg' and method 'onViewClicked'");
    target.rlMsgNoMsg = Utils.castView(view, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    viewRlMsgNoMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSearch = null;
    target.lvContract = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlContract = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewRlMsgNoMsg.setOnClickListener(null);
    viewRlMsgNoMsg = null;

    this.target = null;
  }
}
