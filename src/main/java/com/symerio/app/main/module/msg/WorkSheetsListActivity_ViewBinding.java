/*
 * Looks up the activity's four views in the given source view, stores them in its fields, and
 * routes clicks on the back image to onViewClicked through a debouncing listener. unbind reverses
 * this by clearing the fields and the listener. It must run at most once, since a second call
 * throws.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.symerio.app.main.R;

public class WorkSheetsListActivity_ViewBinding<T extends WorkSheetsListActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public WorkSheetsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view instance.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMsgNoMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg_noMsg, "field 'rlMsgNoMsg'", RelativeLayout.class);
    target.lvWorksheetslist = Utils.findRequiredViewAsType(source, R.id.lv_worksheetslist, "field 'lvWorksheetslist'", ListView.class);
    target.srlWorksheetslist = Utils.findRequiredViewAsType(source, R.id.srl_worksheetslist, "field 'srlWorksheetslist'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlMsgNoMsg = null;
    target.lvWorksheetslist = null;
    target.srlWorksheetslist = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
