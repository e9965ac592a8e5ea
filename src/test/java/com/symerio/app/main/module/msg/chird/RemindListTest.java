package com.symerio.app.main.module.msg.chird;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reminder lists, each started as its callers start it (new Intent(context, X.class)).
 */
public class RemindListTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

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

    static <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Page 1 (10 rows) from the stand-in, then page 2 by load more, after which there is no more. */
    static XListView twoPages(Activity activity, int listId, String firstTitle, String eleventhTitle) {
        XListView list = (XListView) activity.findViewById(listId);
        waitFor(() -> rows(list) == 10);
        assertTrue(rowTexts(list).contains(firstTitle));
        assertFalse(rowTexts(list).contains(eleventhTitle));
        list.footerView.performClick();
        waitFor(() -> rows(list) == 11);
        assertTrue(rowTexts(list).contains(eleventhTitle));
        assertTrue(rowTexts(list).contains("没有更多了"));
        return list;
    }

    static Dialog longPressDelete(XListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否删除该消息"));
        dialog.findViewById(R.id.dialog_delmsg_true).performClick();
        return dialog;
    }

    /** Long press "delete?" on the first row, then the list and a new read of the stand-in lack it. */
    static void deletesFirstRow(Class<? extends Activity> type, XListView list, String firstTitle) {
        longPressDelete(list, 1);
        waitFor(() -> rows(list) == 10);
        assertFalse(rowTexts(list).contains(firstTitle));
        XListView again = (XListView) open(type).findViewById(list.getId());
        waitFor(() -> rows(again) == 10);
        assertFalse(rowTexts(again).contains(firstTitle));
    }

    static Dialog shownDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loanRemindsPageDeleteAndAskForTheSupplement() {
        LoanRemindActivity activity = open(LoanRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_loan, "王芳保全资料待补充", "孙浩保全资料待补充");
        // 第二行的申请在服务端没有记录：提示服务端的说明
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_daiban_item).performClick();
        shownDialog("未查询到该申请").findViewById(R.id.tv_warn_true).performClick();
        deletesFirstRow(LoanRemindActivity.class, list, "王芳保全资料待补充");
    }

    @Test
    public void expiredSessionShowsItsDialog() {
        LoanRemindActivity activity = open(LoanRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_loan, "王芳保全资料待补充", "孙浩保全资料待补充");
        App.channel = "expired";
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_daiban_item).performClick();
        shownDialog("登录已失效");
    }

    @Test
    public void wandanRemindsPageAndDelete() {
        MsgWandanActivity activity = open(MsgWandanActivity.class);
        XListView list = twoPages(activity, R.id.lv_loan, "王芳退保挽单", "孙浩退保挽单");
        deletesFirstRow(MsgWandanActivity.class, list, "王芳退保挽单");
    }

    @Test
    public void serviceEvaluationsPage() {
        ServiceEvaluationActivity activity = open(ServiceEvaluationActivity.class);
        twoPages(activity, R.id.lv_service_evaluation, "王芳的服务评价", "孙浩的服务评价");
    }

    @Test
    public void ykRemindsOpenTheirPageWithShareAndSearch() {
        YkRemindActivity activity = open(YkRemindActivity.class);
        XListView list = twoPages(activity, R.id.lv_contract, "王芳养客提醒", "孙浩养客提醒");
        list.performItemClick(null, 1, 0);
        Intent h5 = nextStarted(activity);
        assertEquals("com.symerio.app.webview.ui.H5WebActivity", h5.getComponent().getClassName());
        assertEquals("https://msg.example/yk/1.html", h5.getStringExtra("url"));
        assertEquals("养客关怀", h5.getStringExtra("shareTitle"));
        list.performItemClick(null, 2, 0);
        assertNull(nextStarted(activity).getStringExtra("shareTitle"));
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(YkSearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        deletesFirstRow(YkRemindActivity.class, list, "王芳养客提醒");
    }
}
