/*
 * Robolectric tests of MainActivity after the host's sign-in. They cover the bottom bar's labels
 * and the signed-in user's values. They check that each bar row shows exactly one matching
 * fragment in the container. They also check that the "finishTxx" broadcast finishes the activity.
 */
package com.symerio.app.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.symerio.app.main.core.FragmentSuiXinTou;
import com.symerio.app.main.core.MainFragment;
import com.symerio.app.main.core.MainKnowledgeLibraryFragment;
import com.symerio.app.main.core.MeFragment;
import com.symerio.app.main.module.msg.webview.WebViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HostTest {

    @Test
    public void startShowsBottomBarAndSignedInUser() {
        MainActivity activity = start(MainActivity.class, null);
        String bar = texts(activity.llBar);
        // Each label is looked up in the joined visible texts of the bar, so their order and
        // separators don't matter.
        for (String label : new String[]{"首页", "待办", "资讯", "我的", "易投"}) {
            assertTrue(bar, bar.contains(label));
        }
        assertEquals("8800012345", App.currentUser.getStaffNumber());
        assertEquals(backend.token(), App.channel);
        // the badge shows the count of the user's unread messages in the stand-in's data
        waitFor(() -> activity.tvMsgCount.getVisibility() == View.VISIBLE);
        assertEquals("115", activity.tvMsgCount.getText().toString());
    }

    @Test
    public void eachRowShowsItsTabAndMarksTheRow() {
        MainActivity activity = start(MainActivity.class, null);
        Object[][] rows = {{activity.llMsg, WebViewFragment.class}, {activity.llNews, MainKnowledgeLibraryFragment.class},
                {activity.llMe, MeFragment.class}, {activity.findViewById(R.id.act_frag_suixintou_ll), FragmentSuiXinTou.class},
                {activity.llMain, MainFragment.class}};
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            // Running the main looper lets the fragment transaction from the click complete before
            // the fragments are read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments in the content container that are not hidden count, so exactly
                // one tab fragment must be showing after each click.
                if (fragment.getId() == R.id.rl_container && !fragment.isHidden()) {
                    shown.add(fragment);
                }
            }
            assertEquals(1, shown.size());
            assertEquals(row[1], shown.get(0).getClass());
        }
        // The loop ends on the home row, so only the home row of these two is marked selected.
        assertTrue(activity.llMain.isSelected() && !activity.llMe.isSelected());
    }

    @Test
    public void finishTxxBroadcastFinishesOpenActivities() {
        MainActivity activity = start(MainActivity.class, null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finishTxx"));
        // The broadcast is delivered through the looper, which waitFor keeps running until the
        // activity is finishing.
        waitFor(activity::isFinishing);
    }
}
