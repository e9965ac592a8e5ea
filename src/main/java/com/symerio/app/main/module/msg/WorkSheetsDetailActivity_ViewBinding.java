/*
 * Connects the activity's annotated fields and back-arrow handler to views found under a given
 * source view, and clears them later. The constructor looks up each required id, casts it and
 * stores it on the target. unbind reverses this and may run only once.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class WorkSheetsDetailActivity_ViewBinding<T extends WorkSheetsDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WorkSheetsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Clicks reach onViewClicked through ButterKnife's debouncing listener, which drops repeated
    // taps arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.exWorksheetslist = Utils.findRequiredViewAsType(source, R.id.exlv_worksheetslist, "field 'exWorksheetslist'", ExpandableListView.class);
    target.exWorksheetslistLife = Utils.findRequiredViewAsType(source, R.id.exlv_worksheetslist_life, "field 'exWorksheetslistLife'", ExpandableListView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llLife = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'llLife'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.exWorksheetslist = null;
    target.exWorksheetslistLife = null;
    target.llCar = null;
    target.llLife = null;

    // backView is held only so its click listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
