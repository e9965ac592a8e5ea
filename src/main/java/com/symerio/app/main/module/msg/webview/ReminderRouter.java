/*
 * Maps each remind type string from the web page's page "29" request to the screen that shows it.
 * Most types start a local Activity directly. A few start Activities inside other RePlugin
 * plugins, named by plugin alias and class name. Two types share the generic message list screen,
 * which is configured through extras. Nothing is returned, so the caller cannot tell whether a
 * screen opened.
 */
package com.symerio.app.main.module.msg.webview;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.module.msg.CustomBirthManagerActivity;
import com.symerio.app.main.module.msg.LipeiRemindActivity;
import com.symerio.app.main.module.msg.TeamBirthActivity;
import com.symerio.app.main.module.msg.chird.BirthRemindActivity;
import com.symerio.app.main.module.msg.chird.ChengbaoRemindActivity;
import com.symerio.app.main.module.msg.chird.ContractRemindActivity;
import com.symerio.app.main.module.msg.chird.HyperBodyRemindActivity;
import com.symerio.app.main.module.msg.chird.LoanRemindActivity;
import com.symerio.app.main.module.msg.chird.MsgWandanActivity;
import com.symerio.app.main.module.msg.chird.RenewalRemindActivity;
import com.symerio.app.main.module.msg.chird.ServiceEvaluationActivity;
import com.symerio.app.main.module.msg.chird.VisitRemindActivity;
import com.symerio.app.main.module.msg.msgBase.MsgBaseActivity;

/**
 * 描述：提醒消息路由表管理
 */
public class ReminderRouter {
    
    /**
     * 根据提醒类型跳转到对应页面
     */
    public static void routeToReminder(Context context, String remindType) {
        // The type is matched as an exact string, so "01" or " 1" hit the default branch. A null
        // type throws NullPointerException from the switch, which the bridge caller catches.
        switch (remindType) {
            case "1":
                context.startActivity(new Intent(context, BirthRemindActivity.class));
                break;
                
            case "2":
                context.startActivity(new Intent(context, CustomBirthManagerActivity.class));
                break;
                
            case "3":
                context.startActivity(new Intent(context, LoanRemindActivity.class));
                break;
                
            case "4":
                context.startActivity(new Intent(context, ContractRemindActivity.class));
                break;
                
            case "5":
                context.startActivity(new Intent(context, RenewalRemindActivity.class));
                break;
                
            case "6":
                // Type "6" lives in a separate plugin. The Intent is built with
                // RePlugin.createIntent and must be started through RePlugin.startActivity, not
                // context.startActivity, so that the plugin's class loader is used.
                Intent shuangluIntent = RePlugin.createIntent("app.doublerecording",
                        "com.symerio.app.doublerecording.module.MsgShuangLuActivity");
                RePlugin.startActivity(context, shuangluIntent);
                break;
                
            case "7":
                context.startActivity(new Intent(context, VisitRemindActivity.class));
                break;
                
            case "8":
                context.startActivity(new Intent(context, ChengbaoRemindActivity.class));
                break;
                
            case "9":
                context.startActivity(new Intent(context, MsgWandanActivity.class));
                break;
                
            case "10":
                context.startActivity(new Intent(context, LipeiRemindActivity.class));
                break;
                
            case "11":
                context.startActivity(new Intent(context, HyperBodyRemindActivity.class));
                break;
                
            case "12":
                context.startActivity(new Intent(context, ServiceEvaluationActivity.class));
                break;
                
            case "13":
                // Type "13" opens a web page in the webview plugin's H5WebActivity, which reads
                // the page address from the "url" extra.
                Intent ykIntent = RePlugin.createIntent("app.webview",
                        "com.symerio.app.webview.ui.H5WebActivity");
                ykIntent.putExtra("url", "https://ssp.insurer.example/customer/h5/ykRemind/index.html#/?hasTitle=y");
                RePlugin.startActivity(context, ykIntent);
                break;
                
            case "14":
                // Types "14" and "15" both open MsgBaseActivity and differ only in the extras.
                // TYPE repeats the numeric type, DELETE is 0 for both, and TITLE sets the screen
                // title.
                Intent examineIntent = new Intent(context, MsgBaseActivity.class);
                examineIntent.putExtra("TYPE", 14);
                examineIntent.putExtra("DELETE", 0);
                examineIntent.putExtra("TITLE", "待审批提醒");
                context.startActivity(examineIntent);
                break;
                
            case "15":
                Intent turnIntent = new Intent(context, MsgBaseActivity.class);
                turnIntent.putExtra("TYPE", 15);
                turnIntent.putExtra("DELETE", 0);
                turnIntent.putExtra("TITLE", "流转中提醒");
                context.startActivity(turnIntent);
                break;
                
            case "16":
                context.startActivity(new Intent(context, TeamBirthActivity.class));
                break;
                
            case "17":
                // Type "17" starts an Activity in the management plugin, again through RePlugin.
                Intent staffIntent = RePlugin.createIntent("app.management", "com.symerio.app.management.add_staff.view.AddStaffMainActivity");
                RePlugin.startActivity(context, staffIntent);
                break;
                
            // Unknown types are ignored silently, with no log and no error shown.
            default:
                break;
        }
    }
}
