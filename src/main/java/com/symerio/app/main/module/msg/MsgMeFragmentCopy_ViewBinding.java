/*
 * Wires the views of a message screen layout into the fields of a MsgMeFragmentCopy and sends
 * clicks on its rows back to that fragment. The constructor looks up each view by resource id
 * inside source and stores it on target. For sixteen row containers it also installs a listener
 * that passes the clicked view to target.onViewClicked, which has to tell the rows apart by the
 * view's id. Those clickable views are kept in private fields here, so that unbind, called once,
 * can detach the listeners and null every reference in both objects.
 */
package com.symerio.app.main.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

/**
 * The type parameter lets a subclass of MsgMeFragmentCopy reuse this binding while the field
 * assignments still type-check. The target's bound fields must be visible from this package,
 * because the code below assigns them directly.
 */
public class MsgMeFragmentCopy_ViewBinding<T extends MsgMeFragmentCopy> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it for null to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields holds the raw clickable view for one row, apart from the typed field on
   * target, so unbind can still reach the view to remove its listener after target's fields are
   * cleared. Three of them (contract, yangke, service evaluation) have no target field at all.
   */
  private View rlMsgBirthView;

  private View rlMsgRenewalView;

  private View rlMsgDaibanView;

  private View rlMsgShuangLuView;

  private View rlMsgVisitView;

  private View rlMsgHyperView;

  private View rlMsgChengbaoView;

  private View rlMsgTeambirthView;

  private View rlMsgCustombirthView;

  private View rlMsgWandanView;

  private View rlMsgLipeiView;

  private View llApprovalView;

  private View llWanderView;

  private View rlMsgContractView;

  private View rlMsgYangkeView;

  private View rlMsgServiceEvaluationView;

  /**
   * Must run on the main thread because it touches views and sets listeners. The target parameter
   * is final because each anonymous listener below captures it.
   */
  @UiThread
  public MsgMeFragmentCopy_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable row. It first receives the untyped view, so the
    // same instance can be cast into target, remembered in a private field and given a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view is not of the requested class. A layout change therefore shows up at bind
    // time rather than as a later null dereference.
    target.tvMsgBirthCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_birth_count, "field 'tvMsgBirthCount'", TextView.class);
    target.tvBirthTitle = Utils.findRequiredViewAsType(source, R.id.tv_birth_title, "field 'tvBirthTitle'", TextView.class);
    target.tvMsgBirthContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_birth_content, "field 'tvMsgBirthContent'", TextView.class);
    target.tvMsgContractCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_contract_count, "field 'tvMsgContractCount'", TextView.class);
    // Clickable rows use a two-step lookup: findRequiredView only checks that the view is present,
    // then castView checks its type. The description names both the field and onViewClicked, so an
    // error message points at every binding that needs the view.
    view = Utils.findRequiredView(source, R.id.rl_msg_birth, "field 'rlMsgBirth' and method 'onViewClicked'");
    target.rlMsgBirth = Utils.castView(view, R.id.rl_msg_birth, "field 'rlMsgBirth'", RelativeLayout.class);
    rlMsgBirthView = view;
    // The debouncing listener ignores a repeated click that arrives before its own reset runs, so
    // a quick double tap on a row results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_renewal, "field 'rlMsgRenewal' and method 'onViewClicked'");
    target.rlMsgRenewal = Utils.castView(view, R.id.rl_msg_renewal, "field 'rlMsgRenewal'", RelativeLayout.class);
    rlMsgRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container fields such as llRenewal are looked up without a listener; only the rl row bound
    // above reacts to clicks.
    target.llRenewal = Utils.findRequiredViewAsType(source, R.id.ll_renewal, "field 'llRenewal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_daiban, "field 'rlMsgDaiban' and method 'onViewClicked'");
    target.rlMsgDaiban = Utils.castView(view, R.id.rl_msg_daiban, "field 'rlMsgDaiban'", RelativeLayout.class);
    rlMsgDaibanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDaiban = Utils.findRequiredViewAsType(source, R.id.ll_daiban, "field 'llDaiban'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_shuanglu, "field 'rlMsgShuangLu' and method 'onViewClicked'");
    target.rlMsgShuangLu = Utils.castView(view, R.id.rl_msg_shuanglu, "field 'rlMsgShuangLu'", RelativeLayout.class);
    rlMsgShuangLuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShuangLu = Utils.findRequiredViewAsType(source, R.id.ll_shuanglu, "field 'llShuangLu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_visit, "field 'rlMsgVisit' and method 'onViewClicked'");
    target.rlMsgVisit = Utils.castView(view, R.id.rl_msg_visit, "field 'rlMsgVisit'", RelativeLayout.class);
    rlMsgVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'llVisit'", LinearLayout.class);
    target.tvMsgVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_visit_count, "field 'tvMsgVisitCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_hyper, "field 'rlMsgHyper' and method 'onViewClicked'");
    target.rlMsgHyper = Utils.castView(view, R.id.rl_msg_hyper, "field 'rlMsgHyper'", RelativeLayout.class);
    rlMsgHyperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHyper = Utils.findRequiredViewAsType(source, R.id.ll_hyper, "field 'llHyper'", LinearLayout.class);
    target.tvMsgHyperCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_hyper_count, "field 'tvMsgHyperCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_chengbao, "field 'rlMsgChengbao' and method 'onViewClicked'");
    target.rlMsgChengbao = Utils.castView(view, R.id.rl_msg_chengbao, "field 'rlMsgChengbao'", RelativeLayout.class);
    rlMsgChengbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChengbao = Utils.findRequiredViewAsType(source, R.id.ll_chengbao, "field 'llChengbao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_teambirth, "field 'rlMsgTeambirth' and method 'onViewClicked'");
    target.rlMsgTeambirth = Utils.castView(view, R.id.rl_msg_teambirth, "field 'rlMsgTeambirth'", RelativeLayout.class);
    rlMsgTeambirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTeambirth = Utils.findRequiredViewAsType(source, R.id.ll_teambirth, "field 'llTeambirth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_custombirth, "field 'rl_msg_custombirth' and method 'onViewClicked'");
    target.rl_msg_custombirth = Utils.castView(view, R.id.rl_msg_custombirth, "field 'rl_msg_custombirth'", RelativeLayout.class);
    rlMsgCustombirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMsgDaibanCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_daiban_count, "field 'tvMsgDaibanCount'", TextView.class);
    target.tvMsgRenewalCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_renewal_count, "field 'tvMsgRenewalCount'", TextView.class);
    target.tvMsgShuangLuCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_shuanglu_count, "field 'tvMsgShuangLuCount'", TextView.class);
    target.tvMsgChengbaoCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_chengbao_count, "field 'tvMsgChengbaoCount'", TextView.class);
    target.tvMsgTeambirthCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_teambirth_content, "field 'tvMsgTeambirthCount'", TextView.class);
    target.tv_msg_custombirth_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_custombirth_content, "field 'tv_msg_custombirth_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_wandan, "field 'rl_msg_wandan' and method 'onViewClicked'");
    target.rl_msg_wandan = Utils.castView(view, R.id.rl_msg_wandan, "field 'rl_msg_wandan'", RelativeLayout.class);
    rlMsgWandanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWandan = Utils.findRequiredViewAsType(source, R.id.ll_wandan, "field 'llWandan'", LinearLayout.class);
    target.iv_msg_wandan = Utils.findRequiredViewAsType(source, R.id.iv_msg_wandan, "field 'iv_msg_wandan'", ImageView.class);
    target.tv_msg_wandan_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_wandan_count, "field 'tv_msg_wandan_count'", TextView.class);
    target.tv_wandan_title = Utils.findRequiredViewAsType(source, R.id.tv_wandan_title, "field 'tv_wandan_title'", TextView.class);
    target.tv_msg_wandan_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_wandan_content, "field 'tv_msg_wandan_content'", TextView.class);
    target.tvMsgLipeiCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_lipei_count, "field 'tvMsgLipeiCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_lipei, "field 'rlMsgLipei' and method 'onViewClicked'");
    target.rlMsgLipei = Utils.castView(view, R.id.rl_msg_lipei, "field 'rlMsgLipei'", RelativeLayout.class);
    rlMsgLipeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLipei = Utils.findRequiredViewAsType(source, R.id.ll_lipei, "field 'llLipei'", LinearLayout.class);
    target.llServerceEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_service_evaluation, "field 'llServerceEvaluation'", LinearLayout.class);
    target.tvMsgServiceEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_service_evaluation_count, "field 'tvMsgServiceEvaluationCount'", TextView.class);
    // Unlike the other clickable rows, approval and wander are cast to LinearLayout, so castView
    // throws if the layout declares them as some other view type.
    view = Utils.findRequiredView(source, R.id.ll_approval, "field 'll_approval' and method 'onViewClicked'");
    target.ll_approval = Utils.castView(view, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
    llApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_approval_ponint = Utils.findRequiredViewAsType(source, R.id.tv_approval_ponint, "field 'tv_approval_ponint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wander, "field 'll_wander' and method 'onViewClicked'");
    target.ll_wander = Utils.castView(view, R.id.ll_wander, "field 'll_wander'", LinearLayout.class);
    llWanderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_wander_ponint = Utils.findRequiredViewAsType(source, R.id.tv_wander_ponint, "field 'tv_wander_ponint'", TextView.class);
    // From here on, rows are looked up only for their clicks and nothing is stored on target. The
    // fragment cannot reach these views through its fields, and the private field is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.rl_msg_contract, "method 'onViewClicked'");
    rlMsgContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_yangke, "method 'onViewClicked'");
    rlMsgYangkeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_service_evaluation, "method 'onViewClicked'");
    rlMsgServiceEvaluationView = view;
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
    // A second call finds target already null and throws instead of silently doing nothing, which
    // makes a double unbind visible at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old views be released while the fragment object stays
    // alive. Fragment code that reads these fields afterwards gets null, not a stale view.
    target.tvMsgBirthCount = null;
    target.tvBirthTitle = null;
    target.tvMsgBirthContent = null;
    target.tvMsgContractCount = null;
    target.rlMsgBirth = null;
    target.rlMsgRenewal = null;
    target.llRenewal = null;
    target.rlMsgDaiban = null;
    target.llDaiban = null;
    target.rlMsgShuangLu = null;
    target.llShuangLu = null;
    target.rlMsgVisit = null;
    target.llVisit = null;
    target.tvMsgVisitCount = null;
    target.rlMsgHyper = null;
    target.llHyper = null;
    target.tvMsgHyperCount = null;
    target.rlMsgChengbao = null;
    target.llChengbao = null;
    target.rlMsgTeambirth = null;
    target.llTeambirth = null;
    target.rl_msg_custombirth = null;
    target.tvMsgDaibanCount = null;
    target.tvMsgRenewalCount = null;
    target.tvMsgShuangLuCount = null;
    target.tvMsgChengbaoCount = null;
    target.tvMsgTeambirthCount = null;
    target.tv_msg_custombirth_content = null;
    target.rl_msg_wandan = null;
    target.llWandan = null;
    target.iv_msg_wandan = null;
    target.tv_msg_wandan_count = null;
    target.tv_wandan_title = null;
    target.tv_msg_wandan_content = null;
    target.tvMsgLipeiCount = null;
    target.rlMsgLipei = null;
    target.llLipei = null;
    target.llServerceEvaluation = null;
    target.tvMsgServiceEvaluationCount = null;
    target.ll_approval = null;
    target.tv_approval_ponint = null;
    target.ll_wander = null;
    target.tv_wander_ponint = null;

    // Removing each listener breaks the link from the view to the anonymous class that captures
    // target. All sixteen private views are cleared here, and there is no null check before each
    // call, so every one must still be set when unbind runs.
    rlMsgBirthView.setOnClickListener(null);
    rlMsgBirthView = null;
    rlMsgRenewalView.setOnClickListener(null);
    rlMsgRenewalView = null;
    rlMsgDaibanView.setOnClickListener(null);
    rlMsgDaibanView = null;
    rlMsgShuangLuView.setOnClickListener(null);
    rlMsgShuangLuView = null;
    rlMsgVisitView.setOnClickListener(null);
    rlMsgVisitView = null;
    rlMsgHyperView.setOnClickListener(null);
    rlMsgHyperView = null;
    rlMsgChengbaoView.setOnClickListener(null);
    rlMsgChengbaoView = null;
    rlMsgTeambirthView.setOnClickListener(null);
    rlMsgTeambirthView = null;
    rlMsgCustombirthView.setOnClickListener(null);
    rlMsgCustombirthView = null;
    rlMsgWandanView.setOnClickListener(null);
    rlMsgWandanView = null;
    rlMsgLipeiView.setOnClickListener(null);
    rlMsgLipeiView = null;
    llApprovalView.setOnClickListener(null);
    llApprovalView = null;
    llWanderView.setOnClickListener(null);
    llWanderView = null;
    rlMsgContractView.setOnClickListener(null);
    rlMsgContractView = null;
    rlMsgYangkeView.setOnClickListener(null);
    rlMsgYangkeView = null;
    rlMsgServiceEvaluationView.setOnClickListener(null);
    rlMsgServiceEvaluationView = null;

    // Cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
