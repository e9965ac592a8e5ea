/*
 * Tests MsgBaseActivity for the approval (14) and circulation (15) message types. It opens the
 * screen with the extras the to-do router sends, waits for the RecyclerView rows from the backend,
 * taps them and checks which management screen is started with which id. Between taps, each test
 * waits past a one-second window because quicker taps are ignored.
 */
package com.symerio.app.main.module.msg.msgBase;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class MsgBaseActivityTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

    /** The Intent the to-do page's router builds for remindType 14 and 15. */
    private static MsgBaseActivity open(int type, String title) {
        // TYPE picks the message kind, TITLE is shown as the heading and DELETE is 0.
        return start(MsgBaseActivity.class, new Intent().putExtra("TYPE", type).putExtra("DELETE", 0).putExtra("TITLE", title));
    }

    private static void waitAfterLastTap() {
        // taps within a second of the last one are dropped (ClickUtils)
        long end = System.currentTimeMillis() + 1000;
        // The deadline is computed before waiting, so the wait lasts at least one second from this
        // call.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void approvalMessagesOpenTheApproverOrTheApplicantPage() {
        MsgBaseActivity activity = open(14, "待审批提醒");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_msg);
        // The heading and both rows are asserted together as one joined text string.
        waitFor(() -> list.getChildCount() == 2 && texts(list).contains("升职审批"));
        assertEquals("待审批提醒|2024-05-06 10:12|请假审批|周杰提交了3天年假申请，请审批|"
                + "2024-05-04 16:40|升职审批|吴敏申请晋升为主管，请审批|", texts(activity.getWindow().getDecorView()));

        // a leave waiting for this user's decision
        waitAfterLastTap();
        list.getChildAt(0).performClick();
        // A one-element array holds the started Intent because a lambda can only assign into an
        // effectively final holder.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        Intent intent = started[0];
        assertEquals("app.management", intent.getComponent().getPackageName());
        assertEquals("com.symerio.app.management.leave.activity.LeaveApprovalDetailsActivity", intent.getComponent().getClassName());
        assertEquals("L2001", intent.getStringExtra("number"));

        // a promotion this user has already decided: the application's page
        waitAfterLastTap();
        // An already-decided promotion opens the application page with promote_apply_id instead of
        // an approval screen.
        list.getChildAt(1).performClick();
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        intent = started[0];
        assertEquals("com.symerio.app.management.leave.activity.PromoteApplyInfoActivity", intent.getComponent().getClassName());
        assertEquals("P3001", intent.getStringExtra("promote_apply_id"));

        // an application that is gone: the server's word in a dialog
        backend.table("approvals").remove(0);
        waitAfterLastTap();
        list.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该申请不存在"));
    }

    @Test
    public void circulationMessageOpensTheApplication() {
        MsgBaseActivity activity = open(15, "流转中提醒");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_msg);
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("请假申请已通过"));
        waitAfterLastTap();
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals("com.symerio.app.management.leave.activity.LeaveDetailsActivity", intent.getComponent().getClassName());
        assertEquals("L2002", intent.getStringExtra("number"));
    }
}
