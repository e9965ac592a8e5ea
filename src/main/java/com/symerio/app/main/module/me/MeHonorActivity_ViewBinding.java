/*
 * Wires MeHonorActivity's annotated fields and click handler to views in its layout, and is what
 * ButterKnife.bind(this) instantiates. The constructor looks up every required view, failing with
 * the quoted field description if one is missing or has the wrong type. It attaches a click
 * listener that forwards to onViewClicked. unbind reverses this by nulling each field, detaching
 * the listener and clearing the target, and may be called only once.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class MeHonorActivity_ViewBinding<T extends MeHonorActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the same activity's fields; it is set to null at the end of
   * unbind.
   */
  protected T target;

  /**
   * Kept separately from target.ivBack so the listener can still be removed after that field has
   * been nulled.
   */
  private View ivBackView;

  @UiThread
  public MeHonorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so an error for a missing view
    // identifies every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivMeHonorHead = Utils.findRequiredViewAsType(source, R.id.iv_me_honor_head, "field 'ivMeHonorHead'", ImageView.class);
    target.ivMeHonorGender = Utils.findRequiredViewAsType(source, R.id.iv_me_honor_gender, "field 'ivMeHonorGender'", ImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeHonorNextStar = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_nextStar, "field 'tvMeHonorNextStar'", TextView.class);
    target.ivMeHonorStar = Utils.findRequiredViewAsType(source, R.id.iv_me_honor_star, "field 'ivMeHonorStar'", ImageView.class);
    target.tvMeHonorStarLevel = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_starLevel, "field 'tvMeHonorStarLevel'", TextView.class);
    target.tvMeHonorNextF1 = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_nextF1, "field 'tvMeHonorNextF1'", TextView.class);
    target.ivMeHonorF1 = Utils.findRequiredViewAsType(source, R.id.iv_me_honor_F1, "field 'ivMeHonorF1'", ImageView.class);
    target.tvMeHonorF1Level = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_f1Level, "field 'tvMeHonorF1Level'", TextView.class);
    target.tvMeHonorAgentNext = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_agentNext, "field 'tvMeHonorAgentNext'", TextView.class);
    target.ivMeHonorAgent = Utils.findRequiredViewAsType(source, R.id.iv_me_honor_agent, "field 'ivMeHonorAgent'", ImageView.class);
    target.tvMeHonorAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_me_honor_agentLevel, "field 'tvMeHonorAgentLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivMeHonorHead = null;
    target.ivMeHonorGender = null;
    target.tvMeName = null;
    target.tvMeHonorNextStar = null;
    target.ivMeHonorStar = null;
    target.tvMeHonorStarLevel = null;
    target.tvMeHonorNextF1 = null;
    target.ivMeHonorF1 = null;
    target.tvMeHonorF1Level = null;
    target.tvMeHonorAgentNext = null;
    target.ivMeHonorAgent = null;
    target.tvMeHonorAgentLevel = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
