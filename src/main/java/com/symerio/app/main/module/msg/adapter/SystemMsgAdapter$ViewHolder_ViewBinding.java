/*
 * Connects the seven view fields of a SystemMsgAdapter.ViewHolder to one row view and later
 * releases them. The constructor is reached through ButterKnife.bind in the holder; it finds each
 * id under the source view and casts the view to the field's declared type. unbind nulls every
 * field and the target, so it must follow construction and runs only once.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class SystemMsgAdapter$ViewHolder_ViewBinding<T extends SystemMsgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view's class does not match. The
    // quoted name is used in the error text.
    target.itemTvSystemTime = Utils.findRequiredViewAsType(source, R.id.item_tv_system_time, "field 'itemTvSystemTime'", TextView.class);
    target.itemIvSystemSelect = Utils.findRequiredViewAsType(source, R.id.item_iv_system_select, "field 'itemIvSystemSelect'", ImageView.class);
    target.itemTvSystemTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_system_title, "field 'itemTvSystemTitle'", TextView.class);
    target.itemTvSystemDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_system_description, "field 'itemTvSystemDescription'", TextView.class);
    target.itemRlSystemUrl = Utils.findRequiredViewAsType(source, R.id.item_rl_system_url, "field 'itemRlSystemUrl'", RelativeLayout.class);
    // The field itemLlMsg is bound to the item_rl_system id as a RelativeLayout, so the view with
    // that id in the row must be a RelativeLayout.
    target.itemLlMsg = Utils.findRequiredViewAsType(source, R.id.item_rl_system, "field 'itemLlMsg'", RelativeLayout.class);
    // The WebView that the adapter shows in place of itemLlMsg for HTML messages.
    target.itemWebViewMsg = Utils.findRequiredViewAsType(source, R.id.item_msg_webview, "field 'itemWebViewMsg'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvSystemTime = null;
    target.itemIvSystemSelect = null;
    target.itemTvSystemTitle = null;
    target.itemTvSystemDescription = null;
    target.itemRlSystemUrl = null;
    target.itemLlMsg = null;
    target.itemWebViewMsg = null;

    this.target = null;
  }
}
