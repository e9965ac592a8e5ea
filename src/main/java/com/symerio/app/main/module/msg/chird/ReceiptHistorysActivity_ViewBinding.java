/*
 * Binds the activity's view fields from its layout and routes clicks on the back button and the
 * empty view to onViewClicked through debouncing listeners that ignore rapid repeat taps. The
 * constructor looks up each required view by id, failing on a missing or wrongly typed view, and
 * keeps the two clickable views so unbind can detach their listeners. unbind nulls the fields and
 * the listeners and may be called only once.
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

public class ReceiptHistorysActivity_ViewBinding<T extends ReceiptHistorysActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can still reach this view and remove its click listener after the target's
   * field has been nulled.
   */
  private View ivBackView;
  private View noMsgView;

  @UiThread
  public ReceiptHistorysActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.lvRenewal = null;
    target.rlMsgNoMsg = null;
    target.llContainer = null;
    target.rlRenewal = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    noMsgView.setOnClickListener(null);
    noMsgView = null;

    this.target = null;
  }
}
