/*
 * Connects BindWxActivity's annotated fields to views in the inflated layout and routes clicks on
 * the back icon and the bind row to onViewClicked. The constructor fills the fields and installs
 * the click listeners. unbind reverses both steps and may run only once per binding.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class BindWxActivity_ViewBinding<T extends BindWxActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null in unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it installed on the back icon.
   */
  private View backView;

  private View bindView;

  @UiThread
  public BindWxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. It passes the clicked view
    // along so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no click handler, so they are looked up and cast in a single step.
    target.ivBindwxHead = Utils.findRequiredViewAsType(source, R.id.iv_bindwx_head, "field 'ivBindwxHead'", ImageView.class);
    target.tvBindwxName = Utils.findRequiredViewAsType(source, R.id.tv_bindwx_name, "field 'tvBindwxName'", TextView.class);
    target.tvBindwxState = Utils.findRequiredViewAsType(source, R.id.tv_bindwx_state, "field 'tvBindwxState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bindwx_bind, "field 'rlBindwxBind' and method 'onViewClicked'");
    target.rlBindwxBind = Utils.castView(view, R.id.rl_bindwx_bind, "field 'rlBindwxBind'", RelativeLayout.class);
    bindView = view;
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
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivBindwxHead = null;
    target.tvBindwxName = null;
    target.tvBindwxState = null;
    target.rlBindwxBind = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // alive.
    backView.setOnClickListener(null);
    backView = null;
    bindView.setOnClickListener(null);
    bindView = null;

    this.target = null;
  }
}
