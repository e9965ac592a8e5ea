/*
 * Tests the OAuth grant flow that MainActivity and PermissionModules hand to IsalesOauthActivity.
 * A pending request (set as the current plugin) opens the grant screen as soon as the home tab
 * loads. Confirming, backing out or an auto-confirmed request each write true or false to the
 * oauthRequests table and open the client's return URL. A request the server reports as spent
 * shows a warning dialog, and the client page then opens in the in-app webview. The controller is
 * torn down after each test.
 */
package com.symerio.app.main.permission;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IsalesOauthActivityTest extends HostTest {

    /**
     * Set by open() and used by close(), so tests that never call open() skip teardown.
     */
    private ActivityController<MainActivity> controller;

    /** MainActivity as the host opens it, once its home tab is loaded; closed after the test. */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for text from the home tab so that setup-time work, such as launching a pending
        // grant, has run before the test continues.
        waitFor(() -> laidOutTexts(controller.get().getWindow().getDecorView()).contains("回执提醒"));
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order so nothing from one test stays
            // running into the next.
            controller.pause().stop().destroy();
        }
    }

    /** The grant screen as PermissionModules starts it from the home tab. */
    private IsalesOauthActivity grant(MainActivity main, String id, boolean in) {
        // The boolean is passed through to PermissionModules unchanged, and the grant screen it
        // starts is then started for real.
        PermissionModules.startIsalesOauthActivity(main, id, in);
        return start(IsalesOauthActivity.class, nextStarted(main));
    }

    private static String laidOutTexts(View view) {
        // The view is measured and laid out at 720 by 1280 so the collected texts come from a
        // laid-out window.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return texts(view);
    }

    private String result(String id) {
        // Reads the result field of the first oauthRequests row whose id matches.
        return Data.str(Data.match(backend.table("oauthRequests"), "id", id).get(0).getAsJsonObject(), "result");
    }

    private static Dialog dialogSaying(String text) {
        // Waits until a dialog is showing and contains the text, because dialogs appear after an
        // asynchronous server reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHostsRequestOpensTheGrantScreenWhoseConfirmOpensTheClientsPage() {
        App.setCurrentPlugin("oa-2001");
        MainActivity main = open();
        Intent intent = nextStarted(main);
        assertEquals(IsalesOauthActivity.class.getName(), intent.getComponent().getClassName());
        // Opening MainActivity takes the pending plugin id and clears it.
        assertNull(App.getCurrentPlugin());
        IsalesOauthActivity screen = start(IsalesOauthActivity.class, intent);
        waitFor(() -> laidOutTexts(screen.getWindow().getDecorView())
                .contains("移动展业需要授权以下权限：|1、获取您的工号和姓名|2、获取您的所属机构|确认授权"));

        screen.findViewById(R.id.btn_isales_oauth).performClick();
        // After the confirm tap the screen finishes, the request is recorded as true, and the
        // client page is opened with ACTION_VIEW and a code.
        waitFor(screen::isFinishing);
        assertEquals("true", result("oa-2001"));
        Intent page = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://zhanye.insurer.example/oauth/back?result=true&code="));
    }

    @Test
    public void backRefusesAndAnAutoConfirmedRequestIsGrantedAtOnce() {
        MainActivity main = open();
        IsalesOauthActivity refused = grant(main, "oa-2001", false);
        waitFor(() -> laidOutTexts(refused.getWindow().getDecorView()).contains("获取您的所属机构"));
        refused.onBackPressed();
        // Pressing back does not finish the screen. It records a refusal and then opens the return
        // URL with result=false.
        assertFalse(refused.isFinishing());
        waitFor(() -> "false".equals(result("oa-2001")));
        waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals("https://zhanye.insurer.example/oauth/back?result=false", nextStarted(refused).getDataString());

        // Request oa-2002 is granted without any tap: the screen finishes by itself and its return
        // URL has result=true.
        IsalesOauthActivity auto = grant(main, "oa-2002", false);
        waitFor(auto::isFinishing);
        assertEquals("true", result("oa-2002"));
        assertTrue(nextStarted(auto).getDataString().startsWith("https://shuanglu.insurer.example/oauth/back?result=true"));
    }

    @Test
    public void aSpentRequestShowsTheServersMessageThenTheHomeTabOpensTheClientsPageInTheApp() {
        MainActivity main = open();
        // This request is spent, so the server's message appears in a dialog.
        IsalesOauthActivity screen = grant(main, "oa-2003", true);
        dialogSaying("授权请求已失效").findViewById(R.id.tv_warn_true).performClick();
        screen.findViewById(R.id.iv_isales_oauth_back).performClick();
        // the answer is kept once: the reply to the second one is the earlier page
        dialogSaying("授权请求已失效").findViewById(R.id.tv_warn_true).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("true", result("oa-2003"));
        Intent page = nextStarted(main);
        assertEquals("app.webview", page.getComponent().getPackageName());
        assertEquals("com.symerio.app.webview.ui.H5WebActivity", page.getComponent().getClassName());
        assertEquals("https://kehu.insurer.example/oauth/back?result=true&code=1001", page.getStringExtra("url"));
    }
}
