/*
 * Walks complaint orders through their lifecycle with OrderTest's helpers. These sign in as agent
 * or director by replacing the backend's user row, open a detail screen once it shows the order
 * number, fill receipt and review forms, and run child screens for a result. The first tests
 * follow the state code on the backend row through three steps: the director notifies, the agent
 * files a receipt and the director reviews, or else the director closes the order without notice.
 * Later tests page the history and make-up lists, and add records while a list sits empty before
 * tapping its empty view. The last tests check that backing out of a form keeps the details open
 * and that the other detail screen shows the order.
 */
package com.symerio.app.main.module.msg.chird;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ComplaintOrderTest extends OrderTest {

    @Test
    public void orderGoesFromNotifyThroughReceiptAndReviewToItsHistory() {
        // Only the director is offered the notice controls, so the test signs in as director
        // first.
        signInDirector();
        RenewalDetailsActivity director = details(RenewalDetailsActivity.class, "C1001", "complaintOrder");
        assertTrue(shown(director, R.id.ll_notice));
        director.findViewById(R.id.bt_notice).performClick();
        // The notice action asks for confirmation, and confirm presses the positive button of the
        // latest dialog.
        confirm();
        // The informed button appears only after the backend has accepted the notice, so the state
        // code is read afterwards.
        waitFor(() -> shown(director, R.id.bt_hava_informed));
        assertEquals("1", state("complaintOrders", "C1001"));

        // Back to the agent row saved in @Before, who files the receipt.
        signIn(agent);
        RenewalDetailsActivity details = details(RenewalDetailsActivity.class, "C1001", "complaintOrder");
        details.findViewById(R.id.server).performClick();
        // child runs the receipt screen the details started, waits for it to finish and hands its
        // result back so the details refresh.
        child(details, ReceiptActivity.class, receipt -> {
            fill(receipt, 1, "已电话联系客户，说明扣款提醒规则。");
            confirm();
        });
        // Once a receipt exists the grey server button replaces the active one, and the
        // latest-record block shows that receipt.
        waitFor(() -> shown(details, R.id.server_grey));
        assertTrue(texts(details.findViewById(R.id.ll_result_lastestRecord)).startsWith("回执形式|电话联系|回执内容|已电话联系客户，说明扣款提醒规则。|"));
        assertEquals("2", state("complaintOrders", "C1001"));

        signInDirector();
        RenewalDetailsActivity review = details(RenewalDetailsActivity.class, "C1001", "complaintOrder");
        review.findViewById(R.id.bt_write_audit).performClick();
        // The review follows the same pattern. Choice 1 here is the send-back result that the
        // record text then shows.
        child(review, LeadershipAuditActivity.class, audit -> {
            fill(audit, 1, "请上门当面说明");
            confirm();
        });
        waitFor(() -> shown(review, R.id.bt_write_audit_grey));
        assertTrue(texts(review.findViewById(R.id.ll_result_lastestRecord)).startsWith("审核结果|退回重新联系|审核意见|请上门当面说明|"));
        assertEquals("3", state("complaintOrders", "C1001"));

        review.findViewById(R.id.rl_history).performClick();
        ReceiptHistorysActivity history = start(ReceiptHistorysActivity.class, nextStarted(review));
        waitFor(() -> history.lvRenewal.getAdapter() != null);
        String rows = texts(laidOut(history));
        // The history must hold both the agent's receipt and the director's review, with the
        // director's name and staff number.
        assertTrue(rows, rows.contains("电话联系|已电话联系客户，说明扣款提醒规则。") && rows.contains("退回重新联系|请上门当面说明")
                && rows.contains("王强|8800010001"));
    }

    @Test
    public void orderClosedWithoutNoticeRefusesReceiptsAndEmptyDescriptionIsRefused() {
        signInDirector();
        RenewalDetailsActivity director = details(RenewalDetailsActivity.class, "C1001", "complaintOrder");
        // Closing without notice stores state code "-2", which later makes the backend refuse
        // receipts.
        director.findViewById(R.id.bt_without_notice).performClick();
        confirm();
        waitFor(() -> shown(director, R.id.bt_out_informed));
        assertEquals("-2", state("complaintOrders", "C1001"));

        signIn(agent);
        // Started directly with the order extras, so the receipt form can be tried on the closed
        // order.
        ReceiptActivity receipt = start(ReceiptActivity.class, new Intent().putExtra("orderId", "C1001").putExtra("orderType", "complaintOrder"));
        receipt.findViewById(R.id.iv_in_submit).performClick();
        // Submitting with no form chosen is refused by a toast before any request.
        assertEquals("请选择服务形式", ShadowToast.getTextOfLatestToast());
        // Text made only of spaces counts as empty, so the content toast shows.
        fill(receipt, 0, "   ");
        assertEquals("请填写服务内容", ShadowToast.getTextOfLatestToast());
        fill(receipt, 0, "上门说明");
        confirm();
        // The backend refuses the receipt for the closed order, and the records array stays empty.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该工单当前不能录入回执"));
        assertEquals(0, backend.first("complaintOrders").getAsJsonArray("records").size());
    }

    @Test
    public void historyAndMakeUpRecordsArePaged() {
        // Signed in as the agent from @Before. C1002 shows its new marker and no bottom action
        // bar.
        RenewalDetailsActivity details = details(RenewalDetailsActivity.class, "C1002", "complaintOrder");
        assertTrue(shown(details, R.id.tv_new) && !shown(details, R.id.ll_bottom_layout));
        details.findViewById(R.id.rl_collection).performClick();
        child(details, CollectionInformationsActivity.class, records -> {
            waitFor(() -> records.lvRenewal.getAdapter() != null);
            // The adapter count includes the XListView's header and footer, so subtracting 2
            // leaves the data rows: 4 on the first page.
            assertEquals(4, records.lvRenewal.getAdapter().getCount() - 2);
            assertTrue(texts(laidOut(records)).contains("第1次催收：已短信提醒客户补缴保费。"));
            records.lvRenewal.footerView.performClick();
            // Load more brings one more row, 5 in all, and the footer then shows its no-more text.
            waitFor(() -> records.lvRenewal.getAdapter().getCount() - 2 == 5);
            assertEquals("没有更多了|", texts(records.lvRenewal.footerView));
            // Back finishes the records screen so that child can hand its result to the details.
            records.findViewById(R.id.iv_back).performClick();
        });
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        details.findViewById(R.id.rl_history).performClick();
        ReceiptHistorysActivity history = start(ReceiptHistorysActivity.class, nextStarted(details));
        waitFor(() -> history.lvRenewal.getAdapter() != null);
        // Entries begin with the director's review, followed by the agent's receipt.
        assertTrue(texts(history.lvRenewal).startsWith("主管|2023-12-07 16:00:00|王强|8800010001|审核通过|处理完毕|服务人员|2023-12-06 10:00:00|电话联系|第4次"));
        history.lvRenewal.footerView.performClick();
        waitFor(() -> history.lvRenewal.getAdapter().getCount() - 2 == 4);
    }

    @Test
    public void emptyHistoriesAndMakeUpListShowTheRecordThatCameInOnATapOfTheirEmptyView() {
        // Live backend row. Setting makeup before the details load makes them offer the make-up
        // records row that the test waits for.
        JsonObject complaint = order("complaintOrders", "C1001");
        complaint.addProperty("makeup", "1");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("role", "服务人员");
        receipt.addProperty("receiptContent", "已上门说明续期扣款规则。");
        // One record with an agent receipt and an empty director part, added only after the
        // histories have loaded empty.
        JsonObject record = new JsonObject();
        record.add("agent", receipt);
        record.add("director", new JsonObject());
        JsonObject makeUp = new JsonObject();
        makeUp.addProperty("orderId", "C1001");
        makeUp.addProperty("content", "第1次催收：已电话提醒客户补缴保费。");

        MainActivity main = start(MainActivity.class, null);
        // Reaches the reminder list through the to-do page's JS bridge, the way the web page asks
        // for page 29.
        RemindListTest.todo(main).jumpToNativePage("{\"page\":\"29\",\"remindType\":\"5\",\"callBackName\":\"refresh\"}");
        RenewalRemindActivity reminders = start(RenewalRemindActivity.class, nextStarted(main));
        waitFor(() -> reminders.lvRenewal.getAdapter() != null);
        // Position 1 is the first data row after the header. Position 2 later is a service order,
        // which opens a different details screen.
        reminders.lvRenewal.performItemClick(null, 1, 1);
        RenewalDetailsActivity details = start(RenewalDetailsActivity.class, nextStarted(reminders));
        waitFor(() -> shown(details, R.id.rl_collection));
        details.findViewById(R.id.rl_history).performClick();
        // Each list loads empty, then the record is added to the backend, and tapping the empty
        // view reloads the list so the given text appears.
        tappedEmptyViewShows(start(ReceiptHistorysActivity.class, nextStarted(details)),
                () -> complaint.getAsJsonArray("records").add(record), "已上门说明续期扣款规则。");
        details.findViewById(R.id.rl_collection).performClick();
        tappedEmptyViewShows(start(CollectionInformationsActivity.class, nextStarted(details)),
                () -> backend.table("makeupRecords").add(makeUp), "第1次催收：已电话提醒客户补缴保费。");

        reminders.lvRenewal.performItemClick(null, 2, 2);
        ServiceRenewalDetailsActivity service = start(ServiceRenewalDetailsActivity.class, nextStarted(reminders));
        service.findViewById(R.id.rl_history).performClick();
        tappedEmptyViewShows(start(ServiceHistorysActivity.class, nextStarted(service)),
                () -> order("serviceOrders", "S2001").getAsJsonArray("records").add(record),
                "已上门说明续期扣款规则。");
    }

    @Test
    public void backOnReceiptOrReviewWithoutAResultLeavesTheDetailsOpen() {
        RenewalDetailsActivity complaint = details(RenewalDetailsActivity.class, "C1001", "complaintOrder");
        complaint.findViewById(R.id.server).performClick();
        // Backing out returns no result, so the details must neither finish nor change.
        child(complaint, ReceiptActivity.class, Activity::onBackPressed);
        ServiceRenewalDetailsActivity service = details(ServiceRenewalDetailsActivity.class, "S2001", "serviceOrder");
        service.findViewById(R.id.server).performClick();
        child(service, ServiceReceiptActivity.class, Activity::onBackPressed);
        service.findViewById(R.id.bt_write_audit).performClick();
        child(service, ServiceLeadershipAuditActivity.class, Activity::onBackPressed);
        assertFalse(complaint.isFinishing() || service.isFinishing());
        // The service details still show their own order number after three cancelled child
        // screens.
        assertEquals("S2001|", texts(service.findViewById(R.id.tv_work_number)));
    }

    @Test
    public void otherDetailScreenShowsTheOrderAndOpensTheReceipt() {
        RenewalDetailsServiceActivity details = details(RenewalDetailsServiceActivity.class, "C1002", "complaintOrder");
        String shown = texts(details.getWindow().getDecorView());
        // The other detail screen shows the policy number, the complaint reason and its
        // description.
        assertTrue(shown, shown.contains("P2025088|") && shown.contains("扣款日期与约定不符|客户认为续期扣款日期早于合同约定。|"));
        details.findViewById(R.id.server).performClick();
        Intent receipt = nextStarted(details);
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt intent carries the order type, so one receipt screen serves both detail
        // screens.
        assertEquals("complaintOrder", receipt.getStringExtra("orderType"));
    }
}
