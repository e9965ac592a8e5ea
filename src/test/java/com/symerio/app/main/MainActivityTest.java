package com.symerio.app.main;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends HostTest {

    @Test
    public void startShowsBottomBarAndSignedInUser() {
        MainActivity activity = start(MainActivity.class, null);
        String bar = texts(activity.llBar);
        for (String label : new String[]{"首页", "待办", "资讯", "我的", "易投"}) {
            assertTrue(bar, bar.contains(label));
        }
        assertEquals("8800012345", App.currentUser.getStaffNumber());
        assertEquals(backend.token(), App.channel);
        assertEquals(View.GONE, activity.tvMsgCount.getVisibility());
    }

    @Test
    public void finishTxxBroadcastFinishesOpenActivities() {
        MainActivity activity = start(MainActivity.class, null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finishTxx"));
        waitFor(activity::isFinishing);
    }
}
