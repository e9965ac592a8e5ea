/*
 * Robolectric tests for the renewal-reminder list and its filter pop-up. They cover paging through
 * the footer, the hand-off of a filter to SearchRenewalActivity through the "type" and "time"
 * extras, applying a new filter inside SearchRenewalActivity, refusing an empty filter, and the
 * screens that row taps open. Each test starts with a signed-in user and reads its data from the
 * shared backend tables of HostTest.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.view.View;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RenewalRemindActivityTest extends HostTest {

    @Before
    public void signIn() {
        // Runs before every test so that each activity loads messages for the signed-in staff
        // member.
        UserUtils.initUserInfo();
    }

    /** Taps the filter tags with these labels in the open filter pop-up, then 确定. */
    private static void filter(String... labels) {
        // Works on the latest pop-up window of the application, so the filter pop-up must have
        // been opened by tapping tvSelect just before this is called.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            pop.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            // Clicks the first view whose text matches the label, so the test fails with an index
            // error if the label is missing from the pop-up.
            found.get(0).performClick();
        }
        // The confirm button is tapped even when no labels were given, which is how the
        // empty-filter case is driven.
        pop.findViewById(R.id.tv_pop_ok).performClick();
    }

    @Test
    public void listPagesAndFilterOpensTheFilteredList() {
        RenewalRemindActivity activity = start(RenewalRemindActivity.class, new Intent());
        // The adapter reports two rows beyond the messages, so a count above 2 means at least one
        // message has arrived and getCount() - 2 gives the number of message rows.
        waitFor(() -> activity.lvRenewal.getAdapter() != null && activity.lvRenewal.getAdapter().getCount() > 2);
        String shown = texts(activity.lvRenewal);
        assertTrue(shown, shown.contains("2026-12-15 09:30:00|投诉工单提醒|客户王芳就保单P2026001的续期扣款提出投诉，请及时处理。"));
        // The first page holds ten messages.
        assertEquals(10, activity.lvRenewal.getAdapter().getCount() - 2);
        activity.lvRenewal.footerView.performClick();
        // After the footer tap the count goes from 10 to 11, so the second page adds one row and
        // the data runs out.
        waitFor(() -> activity.lvRenewal.getAdapter().getCount() - 2 == 11);
        assertEquals("没有更多了|", texts(activity.lvRenewal.footerView));

        activity.tvSelect.performClick();
        filter("投诉通知", "一年以上");
        // Confirming the filter does not filter in place. It starts SearchRenewalActivity, and the
        // chosen labels travel as extras.
        Intent search = nextStarted(activity);
        assertEquals(SearchRenewalActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("投诉通知", search.getStringExtra("type"));
        assertEquals("一年以上", search.getStringExtra("time"));

        SearchRenewalActivity filtered = start(SearchRenewalActivity.class, search);
        waitFor(() -> filtered.lvRenewal.getAdapter() != null);
        String rows = texts(filtered.lvRenewal);
        assertTrue(rows, rows.contains("历史投诉工单提醒") && !rows.contains("服务工单提醒") && !rows.contains("投诉处理反馈"));
    }

    @Test
    public void newFilterAfterLoadingMoreShowsItsFirstPage() {
        // Ten extra service notices are added so that the first filtered page is full at 10 and
        // loading more reaches 13.
        for (int i = 1; i <= 10; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("msgType", "3");
            notice.addProperty("staffNumber", "8800012345");
            notice.addProperty("type", "服务通知");
            notice.addProperty("createDate", "2026-12-10 10:00:00");
            notice.addProperty("title", "服务工单提醒" + i);
            backend.table("messages").add(notice);
        }
        SearchRenewalActivity activity = start(SearchRenewalActivity.class, new Intent().putExtra("type", "服务通知").putExtra("time", ""));
        waitFor(() -> activity.lvRenewal.getAdapter() != null && activity.lvRenewal.getAdapter().getCount() - 2 == 10);
        activity.lvRenewal.footerView.performClick();
        waitFor(() -> activity.lvRenewal.getAdapter().getCount() - 2 == 13);

        activity.tvSelect.performClick();
        filter("投诉通知");
        // After the new filter the count drops from 13 to 3, so the list is replaced by the first
        // page of the new result rather than appended to.
        waitFor(() -> activity.lvRenewal.getAdapter().getCount() - 2 == 3);
        assertTrue(texts(activity.lvRenewal).contains("历史投诉工单提醒"));
    }

    @Test
    public void emptyFilterIsRefusedAndRowsOpenComplaintOrServiceOrder() {
        RenewalRemindActivity activity = start(RenewalRemindActivity.class, new Intent());
        activity.tvSelect.performClick();
        // With no labels picked, confirming shows a toast and starts nothing.
        filter();
        assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        waitFor(() -> activity.lvRenewal.getAdapter() != null);
        // Row 1 opens a complaint order and row 2 opens a service order, each with its orderId.
        // Row 4 starts nothing.
        activity.lvRenewal.performItemClick(null, 1, 1);
        Intent complaint = nextStarted(activity);
        assertEquals(RenewalDetailsActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("C1001", complaint.getStringExtra("orderId"));
        assertEquals("complaintOrder", complaint.getStringExtra("orderType"));
        activity.lvRenewal.performItemClick(null, 2, 2);
        Intent service = nextStarted(activity);
        assertEquals(ServiceRenewalDetailsActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("S2001", service.getStringExtra("orderId"));
        activity.lvRenewal.performItemClick(null, 4, 4);
        assertNull(nextStarted(activity));
    }
}
