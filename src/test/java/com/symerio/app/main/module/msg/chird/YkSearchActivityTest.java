/*
 * Tests the nurture-reminder search screens against the shared backend. YkSearchActivity is
 * reached from the search icon of YkRemindActivity. YkRemindSearchActivity covers blank input, row
 * taps that open an H5 page with share extras, a failing search that keeps the earlier rows, and a
 * pull gesture that reloads them. The search and results helpers come from SearchActivityTest.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.symerio.app.main.ui.activity.SearchActivityTest.results;
import static com.symerio.app.main.ui.activity.SearchActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class YkSearchActivityTest extends HostTest {

    @Test
    public void searchIconOfTheNurtureListFindsItsReminders() {
        // MainActivity is started first in every test here, before any reminder screen.
        start(MainActivity.class, null);
        YkRemindActivity list = start(YkRemindActivity.class, null);
        list.ivSearch.performClick();
        YkSearchActivity activity = start(YkSearchActivity.class, nextStarted(list));
        // The hot-search block is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hot_search).getVisibility());
        search(activity, "王芳");
        String found = results(activity);
        assertTrue(found, found.contains("王芳养客提醒"));
        assertFalse(found, found.contains("李娜") || found.contains("生日"));
    }

    @Test
    public void keywordSearchOpensTheReminderPageWithItsShareExtras() {
        start(MainActivity.class, null);
        YkRemindSearchActivity activity = start(YkRemindSearchActivity.class, null);
        // A blank keyword is refused with a toast.
        search(activity, " ");
        assertEquals("请输入保单号", ShadowToast.getTextOfLatestToast());

        search(activity, "养客");
        String found = results(activity);
        assertTrue(found, found.contains("王芳养客提醒") && found.contains("李娜养客提醒"));
        ListView rows = activity.findViewById(R.id.search_xlistview);
        rows.performItemClick(null, 2, 2);
        // Row 2 starts nothing, while row 1 opens the webview package with its url and shareTitle
        // extras.
        assertNull(nextStarted(activity));
        rows.performItemClick(null, 1, 1);
        Intent h5 = nextStarted(activity);
        assertEquals("app.webview", h5.getComponent().getPackageName());
        assertEquals("https://h5.insurer.example/yk?id=m5", h5.getStringExtra("url"));
        assertEquals("节日问候", h5.getStringExtra("shareTitle"));
    }

    @Test
    public void failedSearchKeepsTheShownRemindersUsableAndPullRefreshesThem() {
        start(MainActivity.class, null);
        YkRemindSearchActivity activity = start(YkRemindSearchActivity.class, null);
        search(activity, "养客");
        results(activity);
        // The working handler is kept so it can be put back after the failure is simulated.
        Backend.Handler served = backend.route("isales/msg/searchMsg");
        backend.on("isales/msg/searchMsg", request -> {
            throw new IllegalStateException("down");
        });
        search(activity, "养客");
        // A thrown handler surfaces as a failure toast. The rows from the earlier search stay in
        // the list and can still be tapped.
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        XListView list = activity.findViewById(R.id.search_xlistview);
        list.performItemClick(null, 1, 1);
        assertEquals("https://h5.insurer.example/yk?id=m5", nextStarted(activity).getStringExtra("url"));

        backend.on("isales/msg/searchMsg", served);
        // A down, move and up sequence dragging 590 pixels downward from the top acts as a
        // pull-to-refresh on the XListView.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 600, 0));
        // Right after the pull the list is asserted empty, and results then waits until the
        // refreshed reminders appear.
        assertEquals(0, rows(list));
        assertTrue(results(activity).contains("李娜养客提醒"));
    }
}
