package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.MsgUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgCenterActivityTest extends HostTest {

    /** The centre as MainActivity opens it when a message is tapped (MsgUtil.clickMsg). */
    private MsgCenterActivity openCentre() {
        MainActivity main = start(MainActivity.class, null);
        MsgUtil.getInstance().clickMsg();
        Intent intent = nextStarted(main);
        assertEquals(MsgCenterActivity.class.getName(), intent.getComponent().getClassName());
        return start(MsgCenterActivity.class, intent);
    }

    private static ListView list(android.support.v4.app.Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.lv_msg_system);
    }

    /** The texts of the list's rows as its adapter draws them. */
    static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void tabsShowMessagesAndReceiptsAndOpenThem() {
        MsgCenterActivity centre = openCentre();
        assertTrue(texts(centre.getWindow().getDecorView()).contains("待办|提醒|消息|回执|"));
        assertEquals(View.GONE, centre.tvMsgEdit.getVisibility());

        centre.tabs[2].performClick();
        assertEquals(2, centre.vpMsg.getCurrentItem());
        ListView messages = list(centre.sysFragment);
        waitFor(() -> rows(messages) == 10);
        assertTrue(rowTexts(messages), rowTexts(messages).contains("系统通知1：版本更新说明"));
        messages.performItemClick(null, 1, 0);
        Intent h5 = nextStarted(centre);
        assertEquals("app.webview", h5.getComponent().getPackageName());
        assertEquals("https://msg.example/notice/1.html", h5.getStringExtra("url"));
        assertEquals("通知分享1", h5.getStringExtra("shareTitle"));
        messages.performItemClick(null, 2, 0);
        assertEquals("com.symerio.app.policy.commom.confirmation_letter.ConfirmationLetterApplicationActivity",
                nextStarted(centre).getComponent().getClassName());

        centre.tabs[3].performClick();
        ListView receipts = list(centre.receiptFragment);
        waitFor(() -> rows(receipts) == 10);
        assertTrue(rowTexts(receipts).contains("郑凯的回执"));
        receipts.performItemClick(null, 1, 0);
        Intent old = nextStarted(centre);
        assertEquals("com.symerio.app.webview.oldwebview.WebViewActivity", old.getComponent().getClassName());
        assertEquals(200, old.getIntExtra("type", 0));

        centre.tabs[1].performClick();
        assertEquals(View.GONE, centre.tvMsgEdit.getVisibility());
    }

    @Test
    public void editModeSelectsAllThenDeletesTwoMessages() {
        MsgCenterActivity centre = openCentre();
        centre.tabs[2].performClick();
        ListView messages = list(centre.sysFragment);
        waitFor(() -> rows(messages) == 10 && centre.tvMsgEdit.getVisibility() == View.VISIBLE);

        centre.tvMsgEdit.performClick();
        assertEquals("取消", centre.tvMsgEdit.getText().toString());
        assertEquals(View.VISIBLE, centre.tvMsgSelectAll.getVisibility());
        centre.tvMsgSelectAll.performClick();
        assertEquals("取消全选", centre.tvMsgSelectAll.getText().toString());
        assertTrue(((com.symerio.app.main.module.msg.bean.SystemMsg.InfoBean) messages.getItemAtPosition(10)).isSelected());
        centre.tvMsgSelectAll.performClick();
        assertEquals("全选", centre.tvMsgSelectAll.getText().toString());

        messages.performItemClick(null, 1, 0);
        messages.performItemClick(null, 3, 0);
        centre.sysFragment.getView().findViewById(R.id.btn_msg_delete).performClick();
        assertEquals("批量", centre.tvMsgEdit.getText().toString());
        assertEquals(View.GONE, centre.tvMsgSelectAll.getVisibility());
        waitFor(() -> rowTexts(messages).contains("系统通知12："));
        String shown = rowTexts(messages);
        assertTrue(shown, rows(messages) == 10 && !shown.contains("系统通知1：") && !shown.contains("系统通知3："));
        assertEquals(0, Data.match(backend.table("messages"), "id", "t0-01").size());
    }

    @Test
    public void expiredSessionShowsItsDialogOnDelete() {
        MsgCenterActivity centre = openCentre();
        centre.tabs[3].performClick();
        ListView receipts = list(centre.receiptFragment);
        waitFor(() -> rows(receipts) == 10);
        centre.tvMsgEdit.performClick();
        receipts.performItemClick(null, 1, 0);
        App.channel = "expired";
        centre.receiptFragment.getView().findViewById(R.id.btn_msg_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效"));
        assertEquals(12, Data.match(backend.table("messages"), "msgType", "6").size());
    }
}
