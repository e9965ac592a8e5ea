/*
 * Tests the reminder list screens against the backend's messages table, filtered by msgType and
 * the signed-in staff number. twoPages checks that the first page holds 10 rows and that load more
 * brings the rest. deletesFirstRow long-presses the first data row, confirms, and reopens the
 * screen to see that the backend no longer serves that message. Other tests follow row taps to the
 * intents they fire, make the backend fail or report an expired session, and empty each kind so
 * that a message added later appears after the empty view is tapped. The to-do web page's JS
 * interface and the message centre reach screens the way the app does.
 */
package com.symerio.app.main.module.msg.chird;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.LipeiRemindActivity;
import com.symerio.app.main.module.msg.MsgCenterActivity;
import com.symerio.app.main.module.msg.MsgCenterActivityTest;
import com.symerio.app.main.module.msg.MsgMeFragmentCopy;
import com.symerio.app.main.module.msg.webview.WebViewJsInterface;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.MsgUtil;
import com.symerio.app.main.utils.UserUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder lists, each started as its callers start it (new Intent(context, X.class)).
 */
public class RemindListTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

    /**
     * Starts a screen with an explicit intent that names its own class and carries no extras, as
     * its callers launch it.
     */
    static <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The stand-in's messages of a kind for the signed-in user, in its order. */
    JsonArray mine(String msgType) {
        // Filters by msgType and then by App.userId as staffNumber, so only the signed-in user's
        // messages count.
        return Data.match(Data.match(backend.table("messages"), "msgType", msgType), "staffNumber", App.userId);
    }

    String field(String msgType, int index, String name) {
        // index is 0-based over the filtered messages, while list positions start at 1 because of
        // the header row.
        return Data.str(mine(msgType).get(index).getAsJsonObject(), name);
    }

    static String id(Object row) {
        // Serialises the adapter's row object with Gson and reads its id, so rows of any model
        // class can be compared with backend ids.
        return Data.str(new Gson().toJsonTree(row).getAsJsonObject(), "id");
    }

    /** Page 1 (10 rows) from the stand-in, then page 2 by load more, after which there is no more. */
    XListView twoPages(Activity activity, int listId, String msgType) {
        // Requires between 11 and 20 messages so that there are exactly two pages: for 15
        // messages, 10 rows and then 15.
        int total = mine(msgType).size();
        assertTrue(total > 10 && total <= 20);
        XListView list = (XListView) activity.findViewById(listId);
        waitFor(() -> rows(list) == 10);
        assertTrue(texts(laidOut(activity)).contains(field(msgType, 0, "title")));
        list.footerView.performClick();
        // After load more the row count equals the total, and the last message's title shows
        // together with the footer's no-more text.
        waitFor(() -> rows(list) == total);
        assertTrue(rowTexts(list).contains(field(msgType, total - 1, "title")));
        assertTrue(rowTexts(list).contains("没有更多了"));
        return list;
    }

    /** Long press "delete?" on the first row: the list and the stand-in's next page lack it. */
    void deletesFirstRow(Class<? extends Activity> type, XListView list, String msgType) {
        // Position 1 is the first data row, because position 0 is the header.
        int total = rows(list);
        String first = id(list.getItemAtPosition(1));
        // The long-click listener is called directly with position 1 and a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否删除该消息"));
        dialog.findViewById(R.id.dialog_delmsg_true).performClick();
        waitFor(() -> rows(list) == total - 1);
        assertNotEquals(first, id(list.getItemAtPosition(1)));
        // Reopening makes a fresh request. Its first row must be the backend's new first message
        // of the kind, which differs from the deleted id.
        XListView again = (XListView) open(type).findViewById(list.getId());
        waitFor(() -> rows(again) == 10);
        assertEquals(field(msgType, 0, "id"), id(again.getItemAtPosition(1)));
        assertNotEquals(first, field(msgType, 0, "id"));
    }

    static Dialog shownDialog(String text) {
        // Polls because the dialog may only appear after a request returns. It waits for one that
        // is showing and contains the text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loanRemindsPageDeleteAndAskForTheSupplement() {
        LoanRemindActivity activity = open(LoanRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_loan, "4");
        // 第二行的申请在服务端没有记录：提示服务端的说明
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_daiban_item).performClick();
        shownDialog("未查询到该申请").findViewById(R.id.tv_warn_true).performClick();
        deletesFirstRow(LoanRemindActivity.class, list, "4");
    }

    @Test
    public void expiredSessionShowsItsDialog() {
        LoanRemindActivity activity = open(LoanRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_loan, "4");
        // With App.channel set to "expired", the next tap gets the expired-session dialog instead
        // of a page.
        App.channel = "expired";
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_daiban_item).performClick();
        shownDialog("登录已失效");
    }

    @Test
    public void wandanRemindsPageAndDelete() {
        MsgWandanActivity activity = open(MsgWandanActivity.class);
        deletesFirstRow(MsgWandanActivity.class, twoPages(activity, R.id.lv_loan, "10"), "10");
    }

    @Test
    public void serviceEvaluationsPage() {
        ServiceEvaluationActivity activity = open(ServiceEvaluationActivity.class);
        twoPages(activity, R.id.lv_service_evaluation, "16");
    }

    @Test
    public void ykRemindsOpenTheirPageWithShareAndSearch() {
        YkRemindActivity activity = open(YkRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_contract, "17");
        // Row i maps to message i-1. An empty url starts nothing, and any other url opens the H5
        // screen with that url, plus the share title only when shareInfo.share is "true".
        for (int i = 1; i <= 10; i++) {
            list.performItemClick(null, i, 0);
            Intent h5 = nextStarted(activity);
            if (field("17", i - 1, "url").isEmpty()) {
                assertNull(h5);
                continue;
            }
            assertEquals("com.symerio.app.webview.ui.H5WebActivity", h5.getComponent().getClassName());
            assertEquals(field("17", i - 1, "url"), h5.getStringExtra("url"));
            JsonObject share = mine("17").get(i - 1).getAsJsonObject().getAsJsonObject("shareInfo");
            assertEquals("true".equals(Data.str(share, "share")) ? Data.str(share, "shareTitle") : null,
                    h5.getStringExtra("shareTitle"));
        }
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(YkSearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        deletesFirstRow(YkRemindActivity.class, list, "17");
    }

    @Test
    public void birthRemindsOpenTheirPageSignedAndSearch() {
        BirthRemindActivity activity = open(BirthRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_birth, "1");
        for (int i = 1; i <= 10; i++) {
            String url = field("1", i - 1, "url");
            list.performItemClick(null, i, 0);
            Intent h5 = nextStarted(activity);
            if (url.isEmpty()) {
                assertNull(h5);
            } else if (url.contains("https://operation.mobile.insurer.example/physical/")) {
                assertTrue(h5.getStringExtra("url"), h5.getStringExtra("url").startsWith(url
                        + "&managerCompany=86110100&managerNo=8800012345&managerChannel=2&channelId=3&hasTitle=y&token="));
                assertTrue(h5.getBooleanExtra("back_to_h5_single", false));
            } else {
                assertEquals(url, h5.getStringExtra("url"));
                assertEquals("客户提醒", h5.getStringExtra("title"));
            }
        }
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        deletesFirstRow(BirthRemindActivity.class, list, "1");
    }

    @Test
    public void contractAndUnderwritingRemindsPageAndDelete() {
        ContractRemindActivity contract = open(ContractRemindActivity.class);
        deletesFirstRow(ContractRemindActivity.class, twoPages(contract, R.id.lv_contract, "2"), "2");
        ChengbaoRemindActivity underwriting = open(ChengbaoRemindActivity.class);
        deletesFirstRow(ChengbaoRemindActivity.class, twoPages(underwriting, R.id.lv_contract, "9"), "9");
    }

    @Test
    public void visitRemindsOpenTheProblemCaseOrTheirPage() {
        VisitRemindActivity activity = open(VisitRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_contract, "7");
        // The first visit row opens the problem detail with the message's identification as policy
        // number. The second row opens its own url.
        list.performItemClick(null, 1, 0);
        Intent problem = nextStarted(activity);
        assertEquals("com.symerio.app.policy.commom.progress_query.ProblemDetailActivity", problem.getComponent().getClassName());
        assertEquals(field("7", 0, "identification"), problem.getStringExtra("policyNum"));
        list.performItemClick(null, 2, 0);
        assertEquals(field("7", 1, "url"), nextStarted(activity).getStringExtra("url"));
        activity.findViewById(R.id.fabtn_help).performClick();
        assertEquals(200, nextStarted(activity).getIntExtra("type", 0));
        deletesFirstRow(VisitRemindActivity.class, list, "7");
    }

    @Test
    public void failedLoadMoreOfVisitAndNurtureRemindsIsTriedAgain() {
        // The normal handler is kept so it can be restored after the forced failure.
        Backend.Handler served = backend.route("isales/msg/childMsg");
        String[] msgTypes = {"7", "17"};
        Class<?>[] types = {VisitRemindActivity.class, YkRemindActivity.class};
        for (int i = 0; i < types.length; i++) {
            XListView list = (XListView) open(types[i].asSubclass(Activity.class)).findViewById(R.id.lv_contract);
            waitFor(() -> rows(list) == 10);
            // A handler that throws makes load more fail. The footer then returns to its load-more
            // text so that it can be tapped again.
            backend.on("isales/msg/childMsg", request -> {
                throw new IllegalStateException("down");
            });
            list.footerView.performClick();
            waitFor(() -> texts(list.footerView).equals("加载更多|"));
            // With the normal handler back, a second tap loads the remaining rows.
            backend.on("isales/msg/childMsg", served);
            list.footerView.performClick();
            int total = mine(msgTypes[i]).size();
            waitFor(() -> rows(list) == total);
        }
    }

    @Test
    public void claimAndHyperBodyRemindsOpenTheirPages() {
        LipeiRemindActivity claims = open(LipeiRemindActivity.class);
        XListView list = twoPages(claims, R.id.lv_birth, "11");
        list.performItemClick(null, 1, 0);
        Intent h5 = nextStarted(claims);
        assertEquals("理赔提醒", h5.getStringExtra("title"));
        assertEquals(field("11", 0, "url"), h5.getStringExtra("url"));
        deletesFirstRow(LipeiRemindActivity.class, list, "11");

        HyperBodyRemindActivity hyper = open(HyperBodyRemindActivity.class);
        XListView hyperList = twoPages(hyper, R.id.lv_hyperbody, "12");
        hyperList.performItemClick(null, 1, 0);
        assertEquals(field("12", 0, "url"), nextStarted(hyper).getStringExtra("url"));
        // internalGoto不是"3"的行不打开页面
        hyperList.performItemClick(null, 2, 0);
        assertNull(nextStarted(hyper));
        deletesFirstRow(HyperBodyRemindActivity.class, hyperList, "12");
    }

    /** Long press "delete?" on the list's header and footer rows, confirmed where asked: no row and no message goes. */
    void headerAndFooterDeleteNothing(Activity activity, int listId, String msgType) {
        XListView list = (XListView) activity.findViewById(listId);
        waitFor(() -> rows(list) == 10);
        int total = mine(msgType).size();
        // Position 0 is the header and getCount() - 1 is the footer.
        for (int position : new int[]{0, list.getCount() - 1}) {
            Dialog before = ShadowDialog.getLatestDialog();
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
            // Only a newly shown dialog is confirmed. If no dialog came up, there is nothing to
            // press.
            if (ShadowDialog.getLatestDialog() != before) {
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delmsg_true).performClick();
            }
            // Waits until backend.quietFor(150) holds before moving on, so any request triggered
            // by the long press has finished before the counts are checked.
            waitFor(() -> backend.quietFor(150));
        }
        // No row left the list and the backend's count for the kind is unchanged.
        assertEquals(10, rows(list));
        assertEquals(total, mine(msgType).size());
    }

    @Test
    public void longPressOnHeaderOrFooterDeletesNothing() {
        headerAndFooterDeleteNothing(open(ChengbaoRemindActivity.class), R.id.lv_contract, "9");
        headerAndFooterDeleteNothing(open(ContractRemindActivity.class), R.id.lv_contract, "2");
        headerAndFooterDeleteNothing(open(LoanRemindActivity.class), R.id.lv_loan, "4");
        headerAndFooterDeleteNothing(open(BirthRemindActivity.class), R.id.lv_birth, "1");
        headerAndFooterDeleteNothing(open(HyperBodyRemindActivity.class), R.id.lv_hyperbody, "12");
        headerAndFooterDeleteNothing(open(MsgWandanActivity.class), R.id.lv_loan, "10");
    }

    @Test
    public void expiredSessionWhileLoadingMoreShowsItsDialog() {
        XListView loans = (XListView) open(LoanRemindActivity.class).findViewById(R.id.lv_loan);
        XListView wandan = (XListView) open(MsgWandanActivity.class).findViewById(R.id.lv_loan);
        waitFor(() -> rows(loans) == 10 && rows(wandan) == 10);
        // Both lists have loaded their first page. The expired channel then applies to the
        // load-more request of each, and the first dialog is dismissed before the second load.
        App.channel = "expired";
        loans.footerView.performClick();
        shownDialog("登录已失效").findViewById(R.id.tv_warn_true).performClick();
        wandan.footerView.performClick();
        shownDialog("登录已失效");
    }

    /** The 待办 page's js interface, shown by a tap on MainActivity's msg row. */
    static WebViewJsInterface todo(MainActivity main) {
        main.findViewById(R.id.ll_msg).performClick();
        // The msg row tap shows the web view, and the interface is the object registered with it
        // under the name "android".
        return (WebViewJsInterface) shadowOf((WebView) main.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    /** The screen an Intent names, started with it. */
    static Activity started(Intent intent) throws Exception {
        // Resolves the class the intent names and starts it with that intent, for screens whose
        // type the test only learns at run time.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Shown empty, then a reminder of the kind comes in and 暂无相关内容 is tapped: the list shows its row. */
    void tappedEmptyViewShowsTheNewReminder(Activity activity, JsonArray kept) {
        // Adds the first kept message back to the table and expects its title once the empty view
        // is tapped.
        tappedEmptyViewShows(activity, () -> backend.table("messages").add(kept.get(0)), Data.str(kept.get(0).getAsJsonObject(), "title"));
    }

    @Test
    public void emptyListsShowTheReminderThatCameInOnATapOfTheirEmptyView() throws Exception {
        // the 待办 page's remindType and the stand-in's msgType of each screen; 养客 last
        String[][] kinds = {{"1", "1"}, {"3", "4"}, {"4", "2"}, {"7", "7"}, {"8", "9"}, {"9", "10"}, {"10", "11"},
                {"11", "12"}, {"12", "16"}, {"", "17"}};
        // Every message of each kind is removed first and kept aside, so each screen opens empty
        // and gets one message back later.
        JsonArray[] kept = new JsonArray[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            kept[i] = mine(kinds[i][1]);
            for (JsonElement message : kept[i]) {
                backend.table("messages").remove(message);
            }
        }
        MainActivity main = start(MainActivity.class, null);
        WebViewJsInterface todo = todo(main);
        // All kinds but the last are reached through jumpToNativePage with page 29 and their
        // remindType. The last, with an empty remindType, is reached through the message centre.
        for (int i = 0; i < kinds.length - 1; i++) {
            todo.jumpToNativePage("{\"page\":\"29\",\"remindType\":\"" + kinds[i][0] + "\",\"callBackName\":\"refresh\"}");
            tappedEmptyViewShowsTheNewReminder(started(nextStarted(main)), kept[i]);
        }
        // clickMsg makes the main screen start the message centre. Its remind tab and the
        // rl_msg_yangke row then open the last screen.
        MsgUtil.getInstance().clickMsg();
        MsgCenterActivity centre = (MsgCenterActivity) started(nextStarted(main));
        centre.findViewById(R.id.tv_msg_remind_all).performClick();
        MsgCenterActivityTest.page(centre, MsgMeFragmentCopy.class).getView()
                .findViewById(R.id.rl_msg_yangke).performClick();
        tappedEmptyViewShowsTheNewReminder(started(nextStarted(centre)), kept[kinds.length - 1]);
    }
}
