/*
 * Drives one service order through its whole cycle: the agent files a receipt, the order's backend
 * state moves to 1, a director's audit moves it to 2, the history screen lists both entries, and
 * the agent's details screen shows the active receipt button again.
 */
package com.symerio.app.main.module.msg.chird;

import com.symerio.app.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServiceOrderTest extends OrderTest {

    @Test
    public void orderGoesThroughReceiptAndReviewOnTheServicePathsToItsHistory() {
        ServiceRenewalDetailsActivity details = details(ServiceRenewalDetailsActivity.class, "S2001", "serviceOrder");
        assertTrue(texts(details.getWindow().getDecorView()).contains("缴费方式变更|"));
        details.findViewById(R.id.server).performClick();
        child(details, ServiceReceiptActivity.class, receipt -> {
            // fill and confirm come from OrderTest and enter the receipt inside the child screen
            // before it returns to details.
            fill(receipt, 2, "已短信告知客户变更办理渠道。");
            confirm();
        });
        waitFor(() -> shown(details, R.id.server_grey));
        assertTrue(texts(details.findViewById(R.id.ll_result_lastestRecord)).startsWith("回执形式|短信告知|回执内容|已短信告知客户变更办理渠道。|"));
        // The receipt moves the order's stored state in the serviceOrders table to "1". The audit
        // below moves it to "2".
        assertEquals("1", state("serviceOrders", "S2001"));

        // The audit button is exercised as the director, so the same order is reopened under that
        // sign-in.
        signInDirector();
        ServiceRenewalDetailsActivity review = details(ServiceRenewalDetailsActivity.class, "S2001", "serviceOrder");
        review.findViewById(R.id.bt_write_audit).performClick();
        child(review, ServiceLeadershipAuditActivity.class, audit -> {
            fill(audit, 1, "请电话确认客户已收到");
            confirm();
        });
        waitFor(() -> shown(review, R.id.bt_write_audit_grey));
        assertEquals("2", state("serviceOrders", "S2001"));

        review.findViewById(R.id.rl_history).performClick();
        ServiceHistorysActivity history = start(ServiceHistorysActivity.class, nextStarted(review));
        waitFor(() -> history.lvRenewal.getAdapter() != null);
        String rows = texts(laidOut(history));
        assertTrue(rows, rows.contains("退回重新联系|请电话确认客户已收到|服务人员|") && rows.contains("短信告知|已短信告知客户变更办理渠道。"));

        // Back as the agent after the audit, the active receipt button shows and its grey twin is
        // hidden, so the order can take a new receipt.
        signIn(agent);
        ServiceRenewalDetailsActivity again = details(ServiceRenewalDetailsActivity.class, "S2001", "serviceOrder");
        assertTrue(shown(again, R.id.server) && !shown(again, R.id.server_grey));
    }
}
