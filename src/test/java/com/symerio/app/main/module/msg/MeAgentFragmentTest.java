/*
 * Tests the agent hub fragment hosted in a bare FragmentActivity. It expects seven tiles, with red
 * dots on tiles 1 and 4 driven by the open work sheets and confirmation letters in the backend
 * tables. Taps start MyAgentActivity, WorkSheetsActivity or the H5 web activity with a per-tile
 * URL. After the data is changed to leave nothing open, a pause and resume must clear both dots.
 * tap sends a touch down and up at a row's centre.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MeAgentFragmentTest extends HostTest {

    @Before
    public void signedIn() {
        // what MainActivity does first, before the message centre opens
        UserUtils.initUserInfo();
    }

    /** Taps the row at a position as a finger would (the hub listens to touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        // findViewByPosition returns only laid-out rows, so a row off screen gives null here.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the row centre; for a row with left 0 and width 100, x is 50.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the list sees a tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tilesShowRedDotsFromTheBackendAndOpenTheirTargets() {
        // the message centre that hosts the hub is another issue's: a plain activity holds it here
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MeAgentFragment fragment = new MeAgentFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycl_agent);
        // two open work sheets (2002) and one open confirmation letter (2005) in the data
        waitFor(() -> list.getChildCount() == 7
                && list.getChildAt(1).findViewById(R.id.view_agent_dot).getVisibility() == View.VISIBLE
                && list.getChildAt(4).findViewById(R.id.view_agent_dot).getVisibility() == View.VISIBLE);
        assertEquals("保全待办|工作流系统|团队生日待办|理赔待办|确认函待办|缴清客户开拓|车险客户开拓|", texts(list));
        for (int i : new int[]{0, 2, 3, 5, 6}) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.view_agent_dot).getVisibility());
        }

        tap(list, 0);
        Intent intent = nextStarted(activity);
        assertEquals(MyAgentActivity.class.getName(), intent.getComponent().getClassName());
        // The first tile opens MyAgentActivity with TAG "1".
        assertEquals("1", intent.getStringExtra("TAG"));
        tap(list, 1);
        assertEquals(WorkSheetsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        String[] urls = {"http://legacy.portal.example/prd/static/huoke/teamBirthVue/#/",
                "https://portal.example/preservation/html/claim/#/myClaim/issueCaseList",
                "https://portal.example/preservation/html/confirmationLetter/index.html?token=" + backend.token(),
                "https://portal.example/prd/static/huoke/payoffCustomer/#/",
                "https://portal.example/prd/static/huoke/autoInsurance/#/"};
        // Tiles 2 to 6 map in order to urls[0] to urls[4]; each opens H5WebActivity in the
        // app.webview package, and the confirmation-letter URL carries the backend token.
        for (int i = 0; i < urls.length; i++) {
            tap(list, i + 2);
            intent = nextStarted(activity);
            assertEquals("app.webview", intent.getComponent().getPackageName());
            assertEquals("com.symerio.app.webview.ui.H5WebActivity", intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }

        // back on the hub with nothing open any more: both dots go
        backend.table("workSheets").forEach(s -> s.getAsJsonObject().addProperty("status", "1"));
        backend.table("confirmLetters").forEach(l -> l.getAsJsonObject().addProperty("status", "1"));
        // The dots are expected to clear only after pause and resume, so the hub must re-read its
        // counts on resume.
        controller.pause().resume();
        waitFor(() -> list.getChildAt(1).findViewById(R.id.view_agent_dot).getVisibility() == View.GONE
                && list.getChildAt(4).findViewById(R.id.view_agent_dot).getVisibility() == View.GONE);
    }
}
