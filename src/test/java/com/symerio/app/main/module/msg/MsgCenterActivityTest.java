/*
 * Tests the message centre and its five tabs: 1 for reminder categories, 2 for system messages, 3
 * for receipts and 4 for all reminders. openCentre reaches the centre the way MainActivity does,
 * through MsgUtil.clickMsg. The tests cover opening messages and receipts, unread counts per
 * reminder kind, and the 5-second removal of read categories that hides the home badge and reloads
 * the express news. They also cover batch select and delete, and the login-expired dialog when a
 * delete fails. list and page locate a tab's list and fragment.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.chird.BirthRemindActivity;
import com.symerio.app.main.module.msg.chird.YkRemindActivity;
import com.symerio.app.main.module.msg.msgBase.MsgBaseActivity;
import com.symerio.app.main.utils.MsgUtil;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgCenterActivityTest extends HostTest {

    /** The centre as MainActivity opens it when a message is tapped (MsgUtil.clickMsg). */
    private MsgCenterActivity openCentre() {
        MainActivity main = start(MainActivity.class, null);
        MsgUtil.getInstance().clickMsg();
        // The started intent must target the centre, and the same intent is then used to start it
        // so its extras match.
        Intent intent = nextStarted(main);
        assertEquals(MsgCenterActivity.class.getName(), intent.getComponent().getClassName());
        return start(MsgCenterActivity.class, intent);
    }

    private static ListView list(Fragment fragment) {
        // The system and receipt fragments both use this list id.
        return (ListView) fragment.getView().findViewById(R.id.lv_msg_system);
    }

    @Test
    public void tabsShowMessagesAndReceiptsAndOpenThem() {
        MsgCenterActivity centre = openCentre();
        assertTrue(texts(centre.getWindow().getDecorView()).contains("待办|提醒|消息|回执|全部提醒|"));
        // The batch edit button starts hidden; it shows on the message tab and hides again on tab
        // 1.
        assertEquals(View.GONE, centre.tvMsgEdit.getVisibility());

        centre.tabs[2].performClick();
        assertEquals(2, centre.vpMsg.getCurrentItem());
        ListView messages = list(centre.sysFragment);
        // The wait needs ten rows before any item is clicked.
        waitFor(() -> rows(messages) == 10);
        assertTrue(rowTexts(messages), rowTexts(messages).contains("系统通知1：版本更新说明"));
        // Message positions count from 1 here, so position 1 is the first message and position 10
        // the last of the ten rows.
        messages.performItemClick(null, 1, 0);
        Intent h5 = nextStarted(centre);
        assertEquals("app.webview", h5.getComponent().getPackageName());
        assertEquals("https://msg.example/notice/1.html", h5.getStringExtra("url"));
        assertEquals("通知分享1", h5.getStringExtra("shareTitle"));
        // The second message opens the confirmation-letter screen instead of the web page.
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
        // Receipts open the old WebViewActivity with type 200.
        assertEquals(200, old.getIntExtra("type", 0));

        centre.tabs[1].performClick();
        assertEquals(View.GONE, centre.tvMsgEdit.getVisibility());
    }

    /** The centre's page of the type. */
    public static <T> T page(MsgCenterActivity centre, Class<T> type) {
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void reminderCategoriesShowUnreadCountsAndOpenTheirLists() {
        MainActivity main = start(MainActivity.class, null);
        // Started directly rather than through clickMsg, while main stays in hand for the badge
        // and express-news checks.
        MsgCenterActivity centre = start(MsgCenterActivity.class, new Intent(main, MsgCenterActivity.class));
        centre.tabs[1].performClick();
        ListView categories = (ListView) page(centre, MsgMeFragment.class).getView().findViewById(R.id.lv_msg_me);
        // The expected birthday count is the messages with msgType "1" for App.userId, and it
        // leads the first category row.
        String births = String.valueOf(Data.match(Data.match(backend.table("messages"), "msgType", "1"), "staffNumber", App.userId).size());
        waitFor(() -> categories.getCount() == 10 && rowTexts(categories).startsWith(births + "|生日提醒|查看生日提醒|"));
        categories.performItemClick(null, 0, 0);
        assertEquals(BirthRemindActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        // After opening, the birthday row no longer starts with its count.
        assertTrue(rowTexts(categories).startsWith("生日提醒|查看生日提醒|"));
        // Position 9 is the last of the ten categories; it opens an H5 page whose URL carries the
        // staff number, msgType 17, the token and the encoded title.
        categories.performItemClick(null, 9, 0);
        Intent h5 = nextStarted(centre);
        assertEquals("养客提醒", h5.getStringExtra("title"));
        assertEquals("https://msg.example/yk/index.html?staffNumber=8800012345&msgType=17&token=" + backend.token()
                + "&title=%E5%85%BB%E5%AE%A2%E6%8F%90%E9%86%92", h5.getStringExtra("url"));
        // The remaining categories 1 to 8 are opened, so every category has been opened.
        for (int i = 1; i < 9; i++) {
            categories.performItemClick(null, i, 0);
        }
        // the opened lists read their messages; 5秒后移除已读类型，全部移除后角标隐藏、首页快报重新加载
        for (JsonElement message : backend.table("messages")) {
            message.getAsJsonObject().addProperty("read", "true");
        }
        // The express-news title is changed so a reload of the home page shows up as new text.
        backend.table("expressNews").get(0).getAsJsonObject().addProperty("title", "新到快报");
        // Before the 5 seconds pass, the home badge is still shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_count).getVisibility());
        // Advancing the main looper by 5 seconds runs the delayed removal, which must empty
        // App.pendingList.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.pendingList.isEmpty());
        waitFor(() -> main.findViewById(R.id.tv_msg_count).getVisibility() == View.GONE);
        waitFor(() -> texts(laidOut(main)).contains("新到快报"));
    }

    @Test
    public void allRemindersTabCountsUnreadAndOpensEachKind() {
        MsgCenterActivity centre = openCentre();
        centre.tabs[4].performClick();
        MsgMeFragmentCopy reminders = page(centre, MsgMeFragmentCopy.class);
        // The wait needs the birthday count visible, and it must equal the msgType "1" count for
        // App.userId.
        waitFor(() -> reminders.tvMsgBirthCount.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(Data.match(Data.match(backend.table("messages"), "msgType", "1"), "staffNumber", App.userId).size()),
                reminders.tvMsgBirthCount.getText().toString());
        assertEquals(View.GONE, reminders.tv_approval_ponint.getVisibility());
        // 行的点击有防抖：下一次点击前先处理主线程的消息
        reminders.getView().findViewById(R.id.rl_msg_yangke).performClick();
        assertEquals(YkRemindActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        waitFor(() -> true);
        reminders.rlMsgLipei.performClick();
        assertEquals(LipeiRemindActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        waitFor(() -> true);
        reminders.ll_wander.performClick();
        // This click starts its screen only after main-thread work runs, so the wait comes before
        // nextStarted.
        waitFor(() -> true);
        Intent wander = nextStarted(centre);
        assertEquals(MsgBaseActivity.class.getName(), wander.getComponent().getClassName());
        // The wander row opens MsgBaseActivity with TYPE 15.
        assertEquals(15, wander.getIntExtra("TYPE", 0));
    }

    @Test
    public void editModeSelectsAllThenDeletesTwoMessages() {
        MsgCenterActivity centre = openCentre();
        centre.tabs[2].performClick();
        ListView messages = list(centre.sysFragment);
        // The wait also needs the edit button visible, since it shows only once the messages are
        // loaded.
        waitFor(() -> rows(messages) == 10 && centre.tvMsgEdit.getVisibility() == View.VISIBLE);

        centre.tvMsgEdit.performClick();
        assertEquals("取消", centre.tvMsgEdit.getText().toString());
        assertEquals(View.VISIBLE, centre.tvMsgSelectAll.getVisibility());
        centre.tvMsgSelectAll.performClick();
        assertEquals("取消全选", centre.tvMsgSelectAll.getText().toString());
        // After select-all, even the last row at position 10 is selected; a second tap resets the
        // label to select-all.
        assertTrue(((com.symerio.app.main.module.msg.bean.SystemMsg.InfoBean) messages.getItemAtPosition(10)).isSelected());
        centre.tvMsgSelectAll.performClick();
        assertEquals("全选", centre.tvMsgSelectAll.getText().toString());

        // In edit mode, item clicks select messages 1 and 3 instead of opening them.
        messages.performItemClick(null, 1, 0);
        messages.performItemClick(null, 3, 0);
        centre.sysFragment.getView().findViewById(R.id.btn_msg_delete).performClick();
        // Deleting ends edit mode: the button reads batch again and select-all hides.
        assertEquals("批量", centre.tvMsgEdit.getText().toString());
        assertEquals(View.GONE, centre.tvMsgSelectAll.getVisibility());
        // The list reloads, pulling in message 12, and must still show ten rows without messages 1
        // and 3; the backend row with id "t0-01" is gone.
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
        // App.channel is set to "expired" after the selection and before the delete, so that
        // delete is answered as an expired session.
        App.channel = "expired";
        centre.receiptFragment.getView().findViewById(R.id.btn_msg_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效"));
        // All 12 msgType "6" rows remain, so the failed delete removed none.
        assertEquals(12, Data.match(backend.table("messages"), "msgType", "6").size());
    }
}
