package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.UnReadMsgCount;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.module.msg.chird.YkRemindActivity;
import com.symerio.app.main.module.msg.webview.ReminderRouter;

import rx.Subscriber;

/**
 * 消息中心 提醒：每类提醒一行，显示未读数
 */
public class MsgMeFragmentCopy extends BaseFragment {
    TextView tvMsgBirthCount;
    TextView tvBirthTitle;
    TextView tvMsgBirthContent;
    TextView tvMsgContractCount;
    RelativeLayout rlMsgBirth;
    RelativeLayout rlMsgRenewal;
    LinearLayout llRenewal;
    RelativeLayout rlMsgDaiban;
    LinearLayout llDaiban;
    RelativeLayout rlMsgShuangLu;
    LinearLayout llShuangLu;
    RelativeLayout rlMsgVisit;
    LinearLayout llVisit;
    TextView tvMsgVisitCount;
    RelativeLayout rlMsgHyper;
    LinearLayout llHyper;
    TextView tvMsgHyperCount;
    RelativeLayout rlMsgChengbao;
    LinearLayout llChengbao;
    RelativeLayout rlMsgTeambirth;
    LinearLayout llTeambirth;
    RelativeLayout rl_msg_custombirth;
    TextView tvMsgDaibanCount;
    TextView tvMsgRenewalCount;
    TextView tvMsgShuangLuCount;
    TextView tvMsgChengbaoCount;
    TextView tvMsgTeambirthCount;
    TextView tv_msg_custombirth_content;
    RelativeLayout rl_msg_wandan;
    LinearLayout llWandan;
    ImageView iv_msg_wandan;
    TextView tv_msg_wandan_count;
    TextView tv_wandan_title;
    TextView tv_msg_wandan_content;
    TextView tvMsgLipeiCount;
    RelativeLayout rlMsgLipei;
    LinearLayout llLipei;
    LinearLayout llServerceEvaluation;
    TextView tvMsgServiceEvaluationCount;
    LinearLayout ll_approval;
    TextView tv_approval_ponint;
    LinearLayout ll_wander;
    TextView tv_wander_ponint;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_msg_me_copy, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadUnreadCount();
        return rootView;
    }

    /**
     * 各类提醒的未读数
     */
    private void loadUnreadCount() {
        ApiClient.subscribe2(ApiClient.isalesApi().getUnReadMsgCount(App.userId, App.channel), new Subscriber<UnReadMsgCount>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UnReadMsgCount count) {
                // The count views are unbound once the view is destroyed.
                if (!"0".equals(count.getRspCode()) || tvMsgBirthCount == null) {
                    return;
                }
                UnReadMsgCount.InfoBean info = count.getInfo();
                showCount(tvMsgBirthCount, info.getUnReadBirthdayMessageCount());
                showCount(tvMsgContractCount, info.getUnReadContractMessageCount());
                showCount(tvMsgRenewalCount, info.getUnReadRenewalMessageCount());
                showCount(tvMsgDaibanCount, info.getUnReadPreservationMessageCount());
                showCount(tvMsgShuangLuCount, info.getUnReadRecordingMessageCount());
                showCount(tvMsgVisitCount, info.getUnReadVisitMessageCount());
                showCount(tvMsgHyperCount, info.getUnReadedExperienceMessageCount());
                showCount(tvMsgChengbaoCount, info.getUnReadedUnderwritingMessageCount());
                showCount(tv_msg_wandan_count, info.getUnReadedWandanMessageCount());
                showCount(tvMsgLipeiCount, info.getUnReadedClaimMessageCount());
                showCount(tvMsgServiceEvaluationCount, info.getUnReadedServiceEvaluationMessageCount());
                tv_approval_ponint.setVisibility(info.getUnReadedApprovalMessageCount() > 0 ? View.VISIBLE : View.GONE);
                tv_wander_ponint.setVisibility(info.getUnReadedCirculationMessageCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开各类提醒：养客提醒直接打开，其余按提醒类型路由
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_msg_yangke) {
            startActivity(new Intent(getActivity(), YkRemindActivity.class));
            return;
        }
        int[] rows = {R.id.rl_msg_birth, R.id.rl_msg_custombirth, R.id.rl_msg_daiban, R.id.rl_msg_contract,
                R.id.rl_msg_renewal, R.id.rl_msg_shuanglu, R.id.rl_msg_visit, R.id.rl_msg_chengbao, R.id.rl_msg_wandan,
                R.id.rl_msg_lipei, R.id.rl_msg_hyper, R.id.rl_msg_service_evaluation, 0, R.id.ll_approval,
                R.id.ll_wander, R.id.rl_msg_teambirth};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == view.getId()) {
                // 行的下标+1即ReminderRouter的提醒类型
                ReminderRouter.routeToReminder(getActivity(), String.valueOf(i + 1));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
