/*
 * Tests the pop-up web page activity: the page it loads, what each call on its "android"
 * JavaScript bridge does, and which links leave the pop-up. open() builds the activity directly
 * from an intent carrying its extras. callPage() calls a bridge method by reflection, the way the
 * page script would. The first test instead reaches the pop-up as the home tab does, by turning
 * the pop-up on in the backend's sign settings.
 */
package com.symerio.app.main.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.SignChangeImage;
import com.symerio.app.main.utils.UserUtils;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadH5DialogActivityTest extends HostTest {
    private static final String DIALOG_URL = "https://pop.example/sign/index.html";
    /**
     * Filled by onSigned only while this test is registered with EventBus, in the last test.
     */
    private SignChangeImage signed;

    @Subscribe
    public void onSigned(SignChangeImage event) {
        signed = event;
    }

    /** The pop-up with all the extras it reads, once MainActivity has loaded the user. */
    private static LoadH5DialogActivity open(String gotoUrl) {
        UserUtils.initUserInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadH5DialogActivity.class);
        intent.putExtra("type", "h5");
        intent.putExtra("dialogUrl", DIALOG_URL);
        intent.putExtra("gotoUrl", gotoUrl);
        intent.putExtra("isShare", "y");
        intent.putExtra("shareTitle", "签到有礼");
        intent.putExtra("shareLogoUrl", "https://pop.example/logo.png");
        return start(LoadH5DialogActivity.class, intent);
    }

    /** Calls the page's "android" bridge as the page would. */
    private static void callPage(LoadH5DialogActivity activity, String method, String json) throws Exception {
        WebView webView = activity.findViewById(R.id.wv_load_activity);
        // Robolectric's WebView shadow keeps each object added with addJavascriptInterface under
        // its name.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod(method, String.class);
        // getMethod finds public methods only; setAccessible also lets the call succeed when the
        // bridge class itself is not public.
        call.setAccessible(true);
        call.invoke(bridge, json);
    }

    @Test
    public void signPopUpOpensOverTheHomeTabAndItsSignedCloseMarksTheIcon() throws Exception {
        // Turning the pop-up on in the first sign-settings row, with the same URL open() uses,
        // makes MainActivity launch it at start.
        JsonObject settings = backend.table("signSettings").get(0).getAsJsonObject();
        settings.addProperty("popOrNot", "YES");
        settings.addProperty("popUrl", DIALOG_URL);
        MainActivity main = start(MainActivity.class, null);
        View sign = main.findViewById(R.id.iv_sign);
        // Waits for both the pop-up's launch and the sign icon's pre-signing animation, since they
        // arrive separately.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && sign.getBackground() != null
                && shadowOf(sign.getBackground()).getCreatedFromResId() == R.drawable.frame_anim_sign_before);
        Intent pop = nextStarted(main);
        assertEquals("h5", pop.getStringExtra("type"));
        LoadH5DialogActivity activity = start(LoadH5DialogActivity.class, pop);
        assertEquals(DIALOG_URL, shadowOf((WebView) activity.findViewById(R.id.wv_load_activity)).getLastLoadedUrl());
        callPage(activity, "closeByNative", "{\"type\":\"signed\"}");
        // A "signed" close switches the home icon to the after-signing animation and finishes the
        // pop-up.
        assertEquals(R.drawable.frame_anim_sign_after, shadowOf(sign.getBackground()).getCreatedFromResId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popUpOpensItsPage() throws Exception {
        LoadH5DialogActivity activity = open("https://pop.example/activity/12");
        WebView webView = activity.findViewById(R.id.wv_load_activity);
        assertEquals(DIALOG_URL, shadowOf(webView).getLastLoadedUrl());
        // With an empty argument the caller's gotoUrl is opened, and the shareLogoUrl extra is
        // passed on as shareImg.
        callPage(activity, "openPageByNative", "");
        Intent h5 = nextStarted(activity);
        assertEquals("app.webview", h5.getComponent().getPackageName());
        assertEquals("https://pop.example/activity/12", h5.getStringExtra("url"));
        assertEquals("签到有礼", h5.getStringExtra("shareTitle"));
        assertEquals("https://pop.example/logo.png", h5.getStringExtra("shareImg"));
        assertTrue(activity.isFinishing());

        // a link to another site opens in the browser, not in the pop-up with the bridge
        activity = open(null);
        webView = activity.findViewById(R.id.wv_load_activity);
        // true means the app handles the link itself, here by starting a browser intent; false
        // means the WebView loads it, as for a page on the pop-up's own host.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertEquals("https://other.example/page", nextStarted(activity).getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pop.example/sign/next.html"));

        // no gotoUrl from the caller: the page names the path
        activity = open(null);
        // When gotoUrl is empty the page's path picks the screen: "feedbackPage" opens the
        // feedback activity with entrance_type 0.
        callPage(activity, "openPageByNative", "{\"gotoUrl\":\"\",\"path\":\"feedbackPage\"}");
        Intent feedback = nextStarted(activity);
        assertEquals("com.brasalio.isalessystem.module.me.SuggestionFeedbackActivity", feedback.getComponent().getClassName());
        assertEquals(0, feedback.getIntExtra("entrance_type", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popUpAnswersUserInfoAndClosesOnSigned() throws Exception {
        LoadH5DialogActivity activity = open(null);
        callPage(activity, "getUserInfoByNative", "{\"callBackName\":\"onUser\"}");
        // The answer is run on the main thread, so the looper is idled before the evaluated script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) activity.findViewById(R.id.wv_load_activity)).getLastEvaluatedJavascript();
        // The answer calls the callBackName function with the user as a JSON string, code "0"
        // first.
        assertTrue(script, script.startsWith("javascript:onUser('{\"code\":\"0\"") && script.contains("\"staffNumber\":\"8800012345\""));

        EventBus.getDefault().register(this);
        // Registered only around the close call; unregistering in finally keeps a failed call from
        // leaving this test subscribed for later tests.
        try {
            callPage(activity, "closeByNative", "{\"type\":\"signed\"}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, signed.getChangeImage());
        assertTrue(activity.isFinishing());
    }
}
