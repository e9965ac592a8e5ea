/*
 * Robolectric tests of MainActivity's me tab for users of different channels. meTab writes the
 * channel onto the backend user and signs in again. It clears the cached module list and waits
 * until the home tab reloads it, and only then taps the me row, so the fragment builds its entries
 * from that list. tap spaces clicks more than a second apart and waits for the intent they start;
 * shown lays out the fragment's root and collects its text. The tests check which entries each
 * channel shows and what they open, staff-number switching with its EventBus post, and redrawing
 * after detach and attach.
 */
package com.symerio.app.main.core;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.module.me.InformationActivity;
import com.symerio.app.main.module.me.MeInfoActivity;
import com.symerio.app.main.module.me.SettingActivity;
import com.symerio.app.main.permission.PermissionModules;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.HostStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends HostTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Collects String events while this test object is registered on the default EventBus; only
     * the bancassurance test registers it.
     */
    private final List<String> posted = new ArrayList<>();

    /** MainActivity as the host opens it for a user of the channel, once the home tab has the modules; its me row tapped. */
    private MeFragment meTab(String channel) {
        // The channel is set before signIn so that the stored session carries it.
        backend.first("user").addProperty("channel", channel);
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        // Clearing the list lets the wait below detect when the started activity has loaded it
        // again.
        PermissionModules.setFunctionMoudleMoreBeanList(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> PermissionModules.getFunctionMoudleMoreBeanList() != null);
        main.findViewById(R.id.ll_me).performClick();
        // The me tab is the fragment that rl_container holds once the row is tapped.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        // the AC module is among the user's: its red dot is asked for
        waitFor(() -> me.tvMeAc.getVisibility() == View.VISIBLE);
        return me;
    }

    @After
    public void close() {
        // Runs the lifecycle in order through to destroy so the activity from one test does not
        // outlive it.
        controller.pause().stop().destroy();
    }

    /**
     * Receives any String posted on the default EventBus while registered; the staff-number switch
     * posts one.
     */
    @Subscribe
    public void onPosted(String event) {
        posted.add(event);
    }

    /** Taps an entry (the tab drops taps within a second of the last one) and returns what it opened. */
    private Intent tap(View entry) throws InterruptedException {
        // 1010 ms is just past the one-second window, so the click is not dropped as a repeat.
        Thread.sleep(1010);
        entry.performClick();
        // A one-element array lets the lambda below store the intent, which it could not do with a
        // local variable.
        Intent[] started = new Intent[1];
        // Polls until the click has started an activity; nextStarted consumes what it returns.
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        return started[0];
    }

    private static String shown(MeFragment fragment) {
        View root = fragment.getView();
        // measure(0, 0) passes unspecified specs, and the 720 by 3000 layout gives every row a
        // place, so that texts() reads them all.
        root.measure(0, 0);
        root.layout(0, 0, 720, 3000);
        // texts() output separates each view's text with '|', which the assertions below match on.
        return texts(root);
    }

    @Test
    public void agentTabShowsUserAndOpensEntries() throws Exception {
        App.region = "";
        MeFragment me = meTab("2");
        String shown = shown(me);
        assertTrue(shown, shown.startsWith("李明|8800012345|") && shown.contains("我的荣誉|") && shown.contains("个人名片|"));
        // For channel 2 the customer and my-card entries are absent.
        assertTrue(shown, !shown.contains("客户|") && !shown.contains("我的名片|"));

        assertEquals("http://ssp.lifeco.example/prd/static/huoke/myHonor/#/?hasTitle=y", tap(me.tvMeHonor).getStringExtra("url"));
        assertEquals("com.symerio.app.selfcenter.point.MyPointsActivity", tap(me.tvMeJifen).getComponent().getClassName());
        String shop = tap(me.tvMeWeShop).getStringExtra("url");
        assertTrue(shop, shop.startsWith("https://ssp.life.lifeco.example/prd/microShop/index.html#/mainPage?channel=2&"));
        assertEquals(MeInfoActivity.class.getName(), tap(me.ivMeHead).getComponent().getClassName());
        // a robot user's home has no help icon: the portal row opens the company page that the start asked for
        assertEquals("https://www.insurer.example/about/index.html", tap(me.rlMeTaikang).getStringExtra("url"));
        assertEquals(InformationActivity.class.getName(), tap(me.getView().findViewById(R.id.rl_me_information)).getComponent().getClassName());
        // start() launches the intent's activity so that its own screen can be checked.
        SettingActivity settings = start(SettingActivity.class, tap(me.ivMeSetting));
        assertTrue(texts(settings.getWindow().getDecorView()).contains("登录设备管理|"));
        // the card has no WeChat QR code yet: its edit screen opens with the card's values
        Intent card = tap(me.tvMePersonalCard);
        assertEquals("com.symerio.app.selfcenter.my_visiting_card.activity.EditVisitingGXActivity", card.getComponent().getClassName());
        assertEquals("三星", card.getStringExtra("star_level"));
        assertEquals("326", card.getStringExtra("report_num"));
        assertEquals(false, card.getBooleanExtra("info_is_complete", true));
    }

    @Test
    public void bancassuranceTabSwitchesNumberAndOpensCard() throws Exception {
        MeFragment me = meTab("3");
        String shown = shown(me);
        // Channel 3 shows the card and attendance entries instead of the honour entry.
        assertTrue(shown, shown.contains("我的名片|") && shown.contains("考勤|") && !shown.contains("我的荣誉|"));
        // Registration covers only the click, and the finally block unregisters even if the click
        // throws, so later tests do not post into this object.
        EventBus.getDefault().register(this);
        try {
            Thread.sleep(1010);
            me.tvChangeStaffNumber.performClick();
            // Idling the main looper delivers the post and runs the UI updates queued by the
            // click.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The list's toString shows exactly one event, so the switch posted once.
        assertEquals("[change_staffnumber]", posted.toString());
        assertEquals("R8800012345", me.tvMeNum.getText().toString());
        // The switch is also persisted as a flag in the "autoLogin" preferences.
        assertTrue(new TXXCommonSPUtils(App.getContext(), "autoLogin").getBoolean("yinbao_change_staffnumber"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent card = tap(me.tvMeMyCard);
        assertEquals("com.symerio.app.selfcenter.my_visiting_card.activity.MyYBVisitingCardActivity", card.getComponent().getClassName());
        assertTrue(card.getBooleanExtra("has_card_tag", false));
    }

    @Test
    public void rebuiltViewShowsTheUserAgain() {
        MeFragment me = meTab("2");
        // commitNow runs detach and attach at once, so the fragment's view is destroyed and
        // rebuilt before the wait.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        // Waits until the backend has had no requests for 150 ms, so the reloads the rebuilt view
        // triggered have finished.
        waitFor(() -> backend.quietFor(150));
        assertTrue(shown(me).startsWith("李明|8800012345|"));
    }

    @Test
    public void acEntryWithItsRedDotOpensTheSignedPage() throws Exception {
        MeFragment me = meTab("2");
        assertEquals(View.VISIBLE, me.rlMeAc.getVisibility());
        Intent ac = tap(me.rlMeAc);
        assertEquals("AC互通", ac.getStringExtra("title"));
        // The url carries the agent's company, number and channel, plus a token.
        assertTrue(ac.getStringExtra("url"), ac.getStringExtra("url").startsWith("https://operation.mobile.lifeco.example/physical/list"
                + "?managerCompany=86110100&managerNo=8800012345&managerChannel=2&channelId=3&hasTitle=y&token="));
    }
}
