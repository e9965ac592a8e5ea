/*
 * Opens one of two native pages chosen by the remind type string that the page sends through the
 * JavaScript bridge.
 */
package com.symerio.app.main.module.msg.webview;

import android.content.Context;
import android.content.Intent;

import com.symerio.app.main.module.msg.MyAgentActivity;
import com.symerio.app.main.module.msg.WorkSheetsActivity;

/**
 * 描述：提醒消息导航器
 */
public class ReminderNavigator {
    
    /**
     * 打开提醒页面
     */
    public static void openReminderPage(Context context, String remindType) {
        // A switch on a String throws NullPointerException for a null type. Any type other than
        // "1" or "2" does nothing.
        switch (remindType) {
            case "1":
                Intent intent = new Intent(context, MyAgentActivity.class);
                // The "TAG" extra is read by MyAgentActivity, not here.
                intent.putExtra("TAG", "1");
                context.startActivity(intent);
                break;
                
            case "2":
                context.startActivity(new Intent(context, WorkSheetsActivity.class));
                break;
        }
    }
}
