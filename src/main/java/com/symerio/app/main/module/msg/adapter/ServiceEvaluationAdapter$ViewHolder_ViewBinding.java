/*
 * Fills and clears the three TextView fields of a ServiceEvaluationAdapter.ViewHolder for one row.
 * The constructor is reached through ButterKnife.bind and looks each id up under the source view.
 * unbind nulls the fields and then the target, so a second unbind call throws.
 */
package com.symerio.app.main.module.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class ServiceEvaluationAdapter$ViewHolder_ViewBinding<T extends ServiceEvaluationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceEvaluationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks this id or the view is not a TextView. The
    // quoted name identifies the field in that error.
    target.itemTvServiceEvaluationTime = Utils.findRequiredViewAsType(source, R.id.item_tv_service_evaluation_time, "field 'itemTvServiceEvaluationTime'", TextView.class);
    target.itemTvServiceEvaluationOwner = Utils.findRequiredViewAsType(source, R.id.item_tv_service_evaluation_owner, "field 'itemTvServiceEvaluationOwner'", TextView.class);
    target.itemTvServiceEvaluationDescription = Utils.findRequiredViewAsType(source, R.id.item_tv_service_evaluation_description, "field 'itemTvServiceEvaluationDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard fires only when unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTvServiceEvaluationTime = null;
    target.itemTvServiceEvaluationOwner = null;
    target.itemTvServiceEvaluationDescription = null;

    this.target = null;
  }
}
