/*
 * Tests the to-do web page inside MainActivity's message tab. openMsgTab builds the activity, taps
 * the message row and takes the JavaScript object the page reaches as "android". Tests call that
 * object's methods directly and read the replies as the last script evaluated on the WebView, the
 * screens started, the unread badge and the count of reloads. Each test needs openMsgTab first
 * because the fields below are filled only there.
 */
package com.symerio.app.main.module.msg.webview;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.MyAgentActivity;
import com.symerio.app.main.module.msg.WorkSheetsActivity;
import com.symerio.app.main.module.msg.chird.LoanRemindActivity;
import com.symerio.app.main.utils.UserUtils;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewFragmentTest extends HostTest {
    /**
     * Kept so the jump test can pause and resume the activity after a screen is opened.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    /**
     * The bridge object read from the WebView, so calls on it reach the same code the page would
     * call.
     */
    private WebViewJsInterface js;

    /** MainActivity with its msg row tapped; js is what the page reaches as "android". */
    private void openMsgTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tapMsgRow();
        webView = activity.findViewById(R.id.webview);
        // The object registered under "android" is cast to WebViewJsInterface.
        js = (WebViewJsInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Taps the msg row; idling lets butterknife's debounce take the next tap. */
    private void tapMsgRow() {
        activity.findViewById(R.id.ll_msg).performClick();
        // Idling the main looper runs the posted tap work, so tapMsgRow can be called a second
        // time in the badge test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON the last callback handed to the page. */
    private JSONObject lastReply(String callBackName) throws Exception {
        // The reply is posted to the main looper, so it is idled before the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:" + callBackName + "('"));
        // The JSON sits between the first and last single quotes of "javascript:name('…')". The
        // JSON itself must therefore have no single quote before its end.
        return new JSONObject(script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\'')));
    }

    @Test
    public void msgRowLoadsTodoPageAndAnswersUserInfo() throws Exception {
        openMsgTab();
        assertEquals("https://isales.insurer.example/isales/isales-msg/static/html/todo/index.html?hasTitle=y",
                shadowOf(webView).getLastLoadedUrl());

        // The argument names the page callback that the reply is sent to.
        js.getUserInfoByNative("{\"callBackName\":\"onUser\"}");
        JSONObject reply = lastReply("onUser");
        assertEquals("0", reply.getString("code"));
        JSONObject user = reply.getJSONObject("msg");
        assertEquals("8800012345", user.getString("staffNumber"));
        assertEquals("李明", user.getString("userName"));
        assertEquals("86110100", user.getString("companyCode"));
        assertEquals("13800001234", user.getString("phone"));
        assertEquals(backend.token(), user.getString("token"));

        // no signed-in user: the page is told so
        App.userId = "";
        // With userId blank the reply code is -100 and msg is empty.
        js.getUserInfoByNative("{\"callBackName\":\"onUser\"}");
        reply = lastReply("onUser");
        // The user is restored before the asserts, so a failing assert does not leave the blank
        // user behind.
        UserUtils.initUserInfo();
        assertEquals("-100", reply.getString("code"));
        assertEquals(0, reply.getJSONObject("msg").length());
    }

    @Test
    public void jumpToNativePageOpensScreensAndCallsBackOnResume() {
        openMsgTab();
        // Page 29 routes on remindType: 3 opens LoanRemindActivity and 13 opens the webview
        // package on a ykRemind URL.
        js.jumpToNativePage("{\"page\":\"29\",\"remindType\":\"3\",\"callBackName\":\"refresh\"}");
        assertEquals(LoanRemindActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        js.jumpToNativePage("{\"page\":\"29\",\"remindType\":\"13\",\"callBackName\":\"refresh\"}");
        Intent yk = nextStarted(activity);
        assertEquals("app.webview", yk.getComponent().getPackageName());
        assertTrue(yk.getStringExtra("url").contains("/ykRemind/"));

        // Page 32 opens H5WebActivity with the given url as an extra.
        js.jumpToNativePage("{\"page\":\"32\",\"url\":\"https://todo.example/item/7\",\"callBackName\":\"refresh\"}");
        Intent h5 = nextStarted(activity);
        assertEquals("com.symerio.app.webview.ui.H5WebActivity", h5.getComponent().getClassName());
        assertEquals("https://todo.example/item/7", h5.getStringExtra("url"));

        // Page 33 sends remindType 1 to MyAgentActivity with TAG "1", and remindType 2 to
        // WorkSheetsActivity.
        js.jumpToNativePage("{\"page\":\"33\",\"remindType\":\"1\",\"callBackName\":\"refresh\"}");
        Intent agent = nextStarted(activity);
        assertEquals(MyAgentActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals("1", agent.getStringExtra("TAG"));
        js.jumpToNativePage("{\"page\":\"33\",\"remindType\":\"2\",\"callBackName\":\"refresh\"}");
        assertEquals(WorkSheetsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Page 34 needs no other field and opens the confirmation-letter screen in the policy
        // package.
        js.jumpToNativePage("{\"page\":\"34\"}");
        Intent letter = nextStarted(activity);
        assertEquals("app.policy", letter.getComponent().getPackageName());
        assertTrue(letter.getComponent().getClassName().endsWith(".ConfirmationLetterApplicationActivity"));

        // back from the screen: the page's callback runs
        controller.pause().resume();
        assertEquals("javascript:refresh()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void notificationShowsBadgeAndMsgRowAgainReloads() {
        openMsgTab();
        TextView badge = activity.findViewById(R.id.tv_msg_count);
        // The badge starts from the backend's unread count, 115.
        waitFor(() -> "115".equals(badge.getText().toString()));
        JsonObject message = new JsonObject();
        message.addProperty("msgType", "1");
        message.addProperty("staffNumber", "8800012345");
        backend.table("messages").add(message);
        // After one more message is added, postNotification makes the badge refresh to 116.
        js.postNotification("{\"msgType\":\"1\"}");
        waitFor(() -> "116".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The first tap loaded the page. Tapping the row again reloads the WebView instead of
        // loading the URL again.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        tapMsgRow();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
