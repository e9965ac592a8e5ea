/*
 * Wires the views of a DeviceSMSActivity layout into the activity's fields and routes clicks from
 * the back icon and the two validate buttons to the activity's single onViewClicked handler. The
 * constructor looks up each view by id in the given source view and casts it to the field's type.
 * It keeps the three clickable views in its own fields so that unbind can detach their listeners
 * later. unbind clears the activity's view fields, removes those listeners and drops the target,
 * so each binding supports one bind followed by one unbind.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class DeviceSMSActivity_ViewBinding<T extends DeviceSMSActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so unbind can still reach the view to remove its listener after
   * the target's fields are nulled.
   */
  private View ivBackView;

  private View btnValidateView;

  private View btnValidateLoginView;

  @UiThread
  public DeviceSMSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeated clicks. All three clickable views share
    // onViewClicked, so the activity tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views take no listener, so they are only looked up and cast, and no local
    // reference is kept.
    target.tvValidatePhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_validate_phoneNum, "field 'tvValidatePhoneNum'", TextView.class);
    target.edtValidateNum = Utils.findRequiredViewAsType(source, R.id.edt_validate_num, "field 'edtValidateNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_validate, "field 'btnValidate' and method 'onViewClicked'");
    target.btnValidate = Utils.castView(view, R.id.btn_validate, "field 'btnValidate'", Button.class);
    btnValidateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_validate_login, "field 'btnValidateLogin' and method 'onViewClicked'");
    target.btnValidateLogin = Utils.castView(view, R.id.btn_validate_login, "field 'btnValidateLogin'", Button.class);
    btnValidateLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLoginTitle = Utils.findRequiredViewAsType(source, R.id.rl_login_title, "field 'rlLoginTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvValidatePhoneNum = null;
    target.edtValidateNum = null;
    target.btnValidate = null;
    target.btnValidateLogin = null;
    target.rlLoginTitle = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable through the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnValidateView.setOnClickListener(null);
    btnValidateView = null;
    btnValidateLoginView.setOnClickListener(null);
    btnValidateLoginView = null;

    this.target = null;
  }
}
