/*
 * Routes a tapped message to a detail page in the "app.management" plugin through RePlugin. The
 * message's identification string is split on "&" into an id and a category code, and the code
 * picks the page. Type 15 opens the applicant-side page at once. Type 14 first asks the server
 * through ApiClient whether the message leads to an approval page, then handlePage opens either
 * the applicant-side page or the approver-side page. Any other type does nothing.
 */
package com.symerio.app.main.module.msg.msgBase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.msgBase.base.BaseSubcriber;
import com.symerio.app.main.module.msg.msgBase.bean.MessageToPage;
import com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean;

public class MessageNavigator {

    /**
     * Entry point for a message tap. It rejects the call before any dispatch when there is no
     * logged-in user or no bean, so neither fetchAndOpen nor the type 15 branch starts in that
     * state.
     */
    public static void openMessage(Activity context, int msgType, MsgBaseInfoBean baseInfoBean,
                                   int adapterPosition) {
        if (App.currentUser == null || baseInfoBean == null) {
            ToastUtils.showShort("很抱歉,数据加载失败,请退出后重试..");
            return;
        }

        switch (msgType) {
            case 14:
                fetchAndOpen(context, msgType, baseInfoBean);
                break;
            case 15:
                // An identification such as "A17&1001" splits into ["A17", "1001"], with the id in
                // slot 0 and the category code in slot 1. A string with no "&" gives length 1 and
                // is rejected below.
                String[] baseIfo_15 = baseInfoBean.getIdentification().split("&");
                if (baseIfo_15.length <= 1) {
                    ToastUtils.showShort("数据异常,请退出后重试!");
                    return;
                }

                // A code other than "1002" or "1001" matches neither branch, so nothing opens and
                // no toast is shown.
                if ("1002".equals(baseIfo_15[1])) {//升职申请结果

                    // The id goes under "promote_apply_id" for the promotion page and under
                    // "number" for the leave page. The plugin name and activity class name must
                    // match the plugin exactly.
                    Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.PromoteApplyInfoActivity");
                    intent.putExtra("promote_apply_id", baseIfo_15[0]);
                    //跳转到升职详情页面
                    RePlugin.startActivity(context, intent);
                } else if ("1001".equals(baseIfo_15[1])) {//请假申请结果
                    Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.LeaveDetailsActivity");
                    intent.putExtra("number", baseIfo_15[0]);//请假申请编号
                    //跳转到请假详情页面
                    RePlugin.startActivity(context, intent);
                }
                break;
            default:
                break;
        }
    }

    public static void onMessageClicked(Activity context, int msgType, MsgBaseInfoBean baseInfoBean,
                                        int adapterPosition) {
    }

    /**
     * Runs the asynchronous lookup for type 14. Every branch below runs later, inside the
     * subscriber callbacks, not during this call.
     */
    private static void fetchAndOpen(final Activity activity, final int msgType, final MsgBaseInfoBean baseInfoBean) {
        // Declared final so the anonymous listener can still read the split fields when the
        // response arrives.
        final String[] baseIfo = baseInfoBean.getIdentification().split("&");
        if (baseIfo.length <= 1) {
            ToastUtils.showShort("数据异常,请退出后重试!");
            return;
        }

        // Sends the id, the category code and App.channel, and the response says which side of the
        // request the current user is on.
        ApiClient.subscribe2(ApiClient.basicApi().getMessageToPage(
                        "" + baseIfo[0], "" + baseIfo[1], App.channel),
                new BaseSubcriber().setOwnListener(new BaseSubcriber.SubcriberListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // onSuccess delivers an untyped Object, so the result is cast to the
                        // MessageToPage this request returns.
                        handlePage((MessageToPage) result);
                    }


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showShort("数据异常,请退出后重试!");
                    }

                    @Override
                    public void onFail(String result) {
                        // A failure message is shown only when the activity is a MsgBaseActivity
                        // that is still running. Otherwise, or when result is null, it is dropped
                        // silently.
                        if (result != null
                                && activity != null && !activity.isFinishing()) {
                            if (activity instanceof MsgBaseActivity) {
                                ((MsgBaseActivity) activity).showErrorDialog("" + result);
                            }
                        }
                    }

                    // The activity is checked again because the response can arrive after the user
                    // has left the screen, and starting a page from a finishing activity must be
                    // avoided.
                    public void handlePage(MessageToPage result) {
                        if (result == null
                                || activity == null || activity.isFinishing()) {
                            return;
                        }

                        // When the message does not lead to an approval page, the same applicant
                        // pages and extras as type 15 are used.
                        if (!result.isToApprovePage()) {//我申请的
                            if ("1002".equals(baseIfo[1])) {//升职申请结果

                                Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.PromoteApplyInfoActivity");
                                intent.putExtra("promote_apply_id", baseIfo[0]);
                                //跳转到升职详情页面
                                RePlugin.startActivity(activity, intent);
                            } else if ("1001".equals(baseIfo[1])) {//请假申请结果
                                Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.LeaveDetailsActivity");
                                intent.putExtra("number", baseIfo[0]);//请假申请编号
                                //跳转到请假详情页面
                                RePlugin.startActivity(activity, intent);
                            }
                        } else {//待我审批的
                            if ("1002".equals(baseIfo[1])) {//升职审批

                                Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.PromoteApproveInfoActivity");
                                // Only the approver promotion page gets a Bundle. It holds the
                                // current user's org code, channel, staff number and name, plus
                                // the id.
                                Bundle bundle = new Bundle();
                                bundle.putString("company", App.currentUser.getOrgCode());
                                bundle.putString("channel", App.currentUser.getChannel());
                                bundle.putString("agentNum", App.currentUser.getStaffNumber());
                                bundle.putString("agentName", App.currentUser.getName());
                                bundle.putString("promote_approve_id", "" + baseIfo[0]);
                                intent.putExtras(bundle);
                                //跳转到升职审批详情页面
                                RePlugin.startActivity(activity, intent);
                            } else if ("1001".equals(baseIfo[1])) {//请假审批
                                // Unlike the promotion approval page, the leave approval page gets
                                // only the application number.
                                Intent intent = RePlugin.createIntent("app.management", "com.symerio.app.management.leave.activity.LeaveApprovalDetailsActivity");
                                intent.putExtra("number", baseIfo[0]);//请假申请编号
                                //跳转到请假审批页面
                                RePlugin.startActivity(activity, intent);
                            }
                        }
                    }
                }));
    }
}
