/*
 * Robolectric tests of the home tab inside MainActivity. They cover the module grid and its
 * new-item dot, both banners, the express-news marquee, daily sign-in, the branch image, and the
 * robot and its broadcasts. They also cover the plan-book list, the channel-"4" variant, the scan
 * permission flow, the lost-network popup and an expired session. Helpers open the activity, wait
 * until the home texts are laid out, and tap grid tiles, banner pages, marquee rows or list rows,
 * each returning the Intent the tap started. Signed URLs are checked by recomputing the token with
 * SignUtils over the same parameters.
 */
package com.symerio.app.main.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.module.home.guest.activity.HotProductActivity;
import com.symerio.app.main.module.me.SuggestionFeedbackActivity;
import com.symerio.app.main.module.msg.chird.ContractRemindActivity;
import com.symerio.app.main.permission.more.MoreActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Data;
import backend.HostStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends HostTest {

    /**
     * Set by open and torn down in close, apart from the activities started through the base
     * class.
     */
    private ActivityController<MainActivity> controller;

    /** MainActivity as the host opens it; closed after the test, so its fragments leave the EventBus. */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Tests that never call open leave the field null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The home tab, once its replies are shown. */
    private MainActivity home() {
        MainActivity activity = open();
        // Waiting for both texts ensures the marquee and the module grid are filled before a test
        // taps them.
        waitFor(() -> texts(laidOut(activity)).contains("回执提醒") && texts(laidOut(activity)).contains("健康体检"));
        return activity;
    }

    private static void assertOpens(Intent intent, String plugin, String className) {
        assertEquals(plugin, intent.getComponent().getPackageName());
        assertEquals(className, intent.getComponent().getClassName());
    }

    private static void assertH5(Intent intent, String url) {
        assertOpens(intent, "app.webview", "com.symerio.app.webview.ui.H5WebActivity");
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** Taps the grid tile of the module named name (taps closer than 500 ms apart are dropped). */
    private static Intent tapModule(MainActivity activity, String name) throws InterruptedException {
        // Sleeping past the 500 ms window keeps this tap from being dropped after an earlier one.
        Thread.sleep(510);
        // Laying out the window first makes the grid create its tile views, which are then
        // searched by text.
        laidOut(activity);
        // The grid is the first page inside the module pager.
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.vp_main)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                // The tile's own view and index go to performItemClick, as a real tap would pass
                // them.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return nextStarted(activity);
            }
        }
        // If no tile has that name, the test fails with the name as its message.
        throw new AssertionError(name);
    }

    /** A click on a view bound by Butter Knife, whose debouncing is undone by a task the view posts. */
    private static void tapBound(Activity activity, int id) {
        laidOut(activity);
        activity.findViewById(id).performClick();
        // Idling runs the posted task that re-enables clicks, so a later bound click isn't
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent tapBanner(MainActivity activity, int bannerId, int position) {
        // The banner's pager is its first child; instantiateItem yields the page view for that
        // position, and that view is clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(bannerId)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        return nextStarted(activity);
    }

    private static Intent tapExpress(MainActivity activity, String title) {
        ViewGroup marquee = activity.findViewById(R.id.upview);
        for (int i = 0; i < marquee.getChildCount(); i++) {
            View row = marquee.getChildAt(i);
            // Marquee rows are matched by their title text; the tap goes to the row's inner layout
            // rather than to the row itself.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                row.findViewById(R.id.rl_tkkb).performClick();
                return nextStarted(activity);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void moduleGridOpensModulesAndDropsTheNewDotOnceOpened() throws Exception {
        MainActivity activity = home();
        assertOpens(tapModule(activity, "客户管理"), "app.custom", "com.symerio.app.custom.module.custom.ui.CustomerManagerActivity");
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.vp_main)).getChildAt(0);
        // The grid holds ten tiles, and the ninth carries the new-item dot before it has been
        // opened.
        assertEquals(10, grid.getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.iv_main_gv_new).getVisibility());
        Intent physical = tapModule(activity, "健康体检");
        assertH5(physical, "https://operation.mobile.insurer.example/tkphysical/index.html");
        assertEquals("健康体检", physical.getStringExtra("title"));
        // Laying out again redraws the tiles, so the dot's state after the tap can be read.
        laidOut(activity);
        assertEquals(View.GONE, grid.getChildAt(8).findViewById(R.id.iv_main_gv_new).getVisibility());
        // The opening is recorded under the "newFlagModules" key of the "autoLogin" preferences.
        assertTrue(new TXXCommonSPUtils(activity, "autoLogin").getString("newFlagModules").contains("/1009"));
        assertEquals(MoreActivity.class.getName(), tapModule(activity, "更多").getComponent().getClassName());
    }

    @Test
    public void bannersOpenFeedbackSignedPlanBookH5AndModules() throws Exception {
        MainActivity activity = home();
        // Waits for the second banner's adapter, which may be set after the home texts show.
        waitFor(() -> ((ViewPager) ((ViewGroup) activity.findViewById(R.id.xbanner_main_jn)).getChildAt(0)).getAdapter() != null);
        Intent feedback = tapBanner(activity, R.id.main_xbanner, 0);
        assertEquals(SuggestionFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(0, feedback.getIntExtra("entrance_type", -1));

        // The URL is parsed so its path and query parameters can be checked one by one.
        Uri plan = Uri.parse(tapBanner(activity, R.id.main_xbanner, 1).getStringExtra("url"));
        assertEquals("/planbookv2/detail/index.html", plan.getPath());
        // The param query is URL-safe Base64 of a JSON object, and the token is signed over that
        // encoded param alone.
        JSONObject param = new JSONObject(new String(Base64.decode(plan.getQueryParameter("param"), Base64.URL_SAFE)));
        // agentInfo joins the user's fields with underscores; missing ones appear as the text
        // null.
        assertEquals("2_1_0_86110100_null_null_null_8800012345", param.getString("agentInfo"));
        assertEquals("12", param.getString("planbookId"));
        List<KeyValue> signed = new ArrayList<>();
        signed.add(new KeyValue("param", plan.getQueryParameter("param")));
        assertEquals(SignUtils.sign(signed), plan.getQueryParameter("token"));

        Intent physical = tapBanner(activity, R.id.main_xbanner, 2);
        // This banner appends the manager's company, staff number, channel and a channel id to its
        // URL.
        assertTrue(physical.getStringExtra("url").contains("?managerCompany=86110100&managerNo=8800012345&managerChannel=2&channelId=3"));
        assertTrue(physical.getBooleanExtra("back_to_h5_single", false));
        assertEquals("免费健康体检", physical.getStringExtra("shareTitle"));
        assertOpens(tapBanner(activity, R.id.main_xbanner, 3), "app.custom", "com.symerio.app.custom.module.custom.ui.CustomerManagerActivity");

        // Pages of the second banner open a plugin screen and an H5 page that carries its share
        // URL.
        assertOpens(tapBanner(activity, R.id.xbanner_main_jn, 0), "app.play", "com.symerio.app.play.module.live.activity.LiveNewActivity");
        Intent capsule = tapBanner(activity, R.id.xbanner_main_jn, 1);
        assertH5(capsule, "https://ssp.insurer.example/activity/kmh/index.html");
        assertEquals("https://ssp.insurer.example/activity/kmh/share.html", capsule.getStringExtra("shareUrl"));
    }

    @Test
    public void expressNewsOpensByTypeMarksTheReceiptReadAndClearsTheUnreadType() {
        // pendingList is static, so it is reset first and then given the unread-contract type this
        // test expects to be cleared.
        App.pendingList.clear();
        App.pendingList.add("UnReadContractMessage");
        MainActivity activity = home();
        ViewGroup marquee = activity.findViewById(R.id.upview);
        // The first marquee row is kept to detect when the marquee has been refilled.
        View shown = marquee.getChildAt(0);
        Intent receipt = tapExpress(activity, "回执提醒");
        assertOpens(receipt, "app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
        assertEquals(200, receipt.getIntExtra("type", 0));
        assertEquals("回执详情", receipt.getStringExtra("title"));
        // The first express-news row in the backend table is the receipt; its read flag is checked
        // after the tap.
        JsonObject news = backend.table("expressNews").get(0).getAsJsonObject();
        // the reload that goes with this tap may be answered before the receipt is marked read: the
        // next taps go once it is shown, so their reloads come later
        waitFor(() -> "true".equals(Data.str(news, "read"))
                && marquee.getChildAt(0) != shown);

        assertEquals(ContractRemindActivity.class.getName(), tapExpress(activity, "销售线索").getComponent().getClassName());
        assertOpens(tapExpress(activity, "微海报"), "app.selfcenter", "com.symerio.app.selfcenter.micropost.activity.MicroPostActivity");
        // Five seconds of looper time let delayed work run; after that the pending unread types
        // must be empty while the message badge stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.pendingList.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_msg_count).getVisibility());
        // the list reloaded after a tap no longer has the read receipt
        waitFor(() -> !texts(laidOut(activity)).contains("回执提醒"));
    }

    @Test
    public void signInShowsTheRewardThenTheIconOpensTheSignedPage() {
        MainActivity activity = home();
        View sign = activity.findViewById(R.id.iv_sign);
        // Waits until the icon's background is the frame animation drawn before signing in.
        waitFor(() -> shadowOf(sign.getBackground()).getCreatedFromResId() == R.drawable.frame_anim_sign_before);
        sign.performClick();
        waitFor(() -> dialogText().contains("本月第1次签到，积分+10"));
        // Exactly one sign-in row dated today must reach the backend.
        assertEquals(1, Data.match(backend.table("signIns"), "date",
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())).size());
        // Two seconds of looper time are enough for the reward dialog to close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once signed in, the same icon opens the H5 page, signed over the jcToken alone.
        sign.performClick();
        Intent page = nextStarted(activity);
        List<KeyValue> signed = new ArrayList<>();
        signed.add(new KeyValue("jcToken", backend.token()));
        assertH5(page, "https://ssp.life.insurer.example/attendance/signIn/index.html?jcToken=" + backend.token()
                + "&token=" + SignUtils.sign(signed));
        assertEquals("签到", page.getStringExtra("entryType"));
    }

    @Test
    public void branchImageOpensTheBranchPageSignedOverItsParameters() {
        MainActivity activity = home();
        // The branch section must be visible before its image is tapped.
        waitFor(() -> activity.findViewById(R.id.main_company).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_branch_company).performClick();
        Uri url = Uri.parse(nextStarted(activity).getStringExtra("url"));
        assertEquals("/bj/index.html", url.getPath());
        assertEquals("ag", url.getQueryParameter("usertype"));
        List<KeyValue> signed = new ArrayList<>();
        // The token is recomputed over these seven parameters in this order, each read back from
        // the URL.
        for (String key : new String[]{"userid", "usertype", "channel", "state", "secret", "timestamp", "address"}) {
            signed.add(new KeyValue(key, url.getQueryParameter(key)));
        }
        assertEquals("s3cr3t-bj", url.getQueryParameter("secret"));
        assertEquals(SignUtils.sign(signed), url.getQueryParameter("token"));
    }

    @Test
    public void robotShowsPerQueryRobotAndReadsTheBroadcastsInTurn() {
        MainActivity activity = home();
        // Once the small robot icon shows, its red dot must read 3 and the help icon must stay
        // hidden.
        waitFor(() -> activity.findViewById(R.id.iv_small_kk).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_activityreddot_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_help).getVisibility());
        activity.findViewById(R.id.iv_small_kk).performClick();
        assertOpens(nextStarted(activity), "app.policy", "com.symerio.app.policy.commom.robot.activity.TkRobotActivity");

        TextView broadcast = activity.findViewById(R.id.tv_yun);
        // The first broadcast text appears first; the looper then runs past the speaking delay, so
        // the next text replaces it, drawn in red.
        waitFor(() -> "早上好，今天有3位客户生日".contentEquals(broadcast.getText()));
        // spoken 3 s after it shows; the host's speech tool calls back once it has read the text
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("您有1张保单即将失效", broadcast.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorRed), broadcast.getCurrentTextColor());
    }

    @Test
    public void rebuiltHomeViewCollapsesTheTappedRobotAgain() {
        MainActivity activity = home();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        // Detaching and re-attaching destroys and rebuilds the fragment's view, so the robot must
        // work again on the new views.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> texts(laidOut(activity)).contains("回执提醒"));
        // Tapping the edge image expands the robot on the rebuilt view.
        activity.findViewById(R.id.iv_pabian).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_kangkang).getVisibility());
        // the robot collapses again 5 s after the tap
        waitFor(() -> activity.findViewById(R.id.iv_pabian).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_kangkang).getVisibility());
    }

    /** Taps the plan-book row of the given title. */
    private static Intent tapPlanBook(MainActivity activity, String title) {
        ListView list = activity.findViewById(R.id.main_xlistview);
        // Rows are drawn through the adapter, since the list may not be laid out yet.
        waitFor(() -> rowTexts(list).contains(title));
        for (int i = 0; i < list.getCount(); i++) {
            // Only positions whose item is a BaseBusiness can match, so rows such as headers are
            // skipped.
            if (list.getItemAtPosition(i) instanceof BaseBusiness && title.equals(((BaseBusiness) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(null, i, i);
                return nextStarted(activity);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void planBookListShowsTheChannelsBooksAndARowOpensItsSignedUrl() throws Exception {
        MainActivity activity = home();
        Uri url = Uri.parse(tapPlanBook(activity, "成长护航计划书").getStringExtra("url"));
        // The list holds only the signed-in channel's books, so this title must be absent.
        assertFalse(rowTexts(activity.findViewById(R.id.main_xlistview)).contains("鑫享人生计划书"));
        assertEquals("/planbookv2/detail/index.html", url.getPath());
        assertEquals("R11", url.getQueryParameter("proId"));
        JSONObject param = new JSONObject(new String(Base64.decode(url.getQueryParameter("param"), Base64.URL_SAFE)));
        assertEquals("pb11", param.getString("planbookId"));
        List<KeyValue> signed = new ArrayList<>();
        signed.add(new KeyValue("param", url.getQueryParameter("param")));
        // Here the token covers param and then proId, in that order.
        signed.add(new KeyValue("proId", "R11"));
        assertEquals(SignUtils.sign(signed), url.getQueryParameter("token"));
    }

    @Test
    public void telesalesUserGetsHotProductsAndTheHelpPage() {
        // The stored user's channel is set to "4" and the user signs in again before the activity
        // opens, which switches the list to hot products.
        backend.first("user").addProperty("channel", "4");
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        App.region = "";
        MainActivity activity = open();
        assertEquals("热销产品", ((TextView) activity.findViewById(R.id.plan_title_tv)).getText().toString());
        // The more-row is bound by Butter Knife, so tapBound idles the looper after the click.
        tapBound(activity, R.id.rl_plan_more);
        assertEquals(HotProductActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertH5(tapPlanBook(activity, "银保两全B"), "https://ssp.insurer.example/product/index.html?riskCode=Y02&noShare=1");

        waitFor(() -> activity.findViewById(R.id.iv_help).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_help).performClick();
        // The help click's Intent is waited for, so it may be started some time after the click.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertH5(nextStarted(activity), "https://www.insurer.example/about/index.html");
    }

    @Test
    public void planBookMoreOpensTheSignedListAndScanNeedsCamera() {
        MainActivity activity = home();
        tapBound(activity, R.id.rl_plan_more);
        // The plan-book "more" tap opens the signed list page; only its prefix is checked.
        assertTrue(nextStarted(activity).getStringExtra("url").startsWith("https://planbook.insurer.example/planbookv2/list/index.html#/?param="));

        activity.findViewById(R.id.iv_main_scan).performClick();
        // never asked before: the system prompt for both permissions, not the settings dialog
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        // Both the camera and the storage permission are asked for in one request.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(dialogText(), dialogText().contains("权限被禁止，打开应用设置"));
        // Granting both then lets the second tap open the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_main_scan).performClick();
        assertOpens(nextStarted(activity), "app.webview", "com.symerio.app.webview.corecode.function.scan.TXXNewScanActivity");
    }

    @Test
    public void scanAfterADeniedPromptFollowsTheAnswer() {
        MainActivity activity = home();
        // Saying the rationale should show for both permissions models a user who has denied them
        // before.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.iv_main_scan).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A denial answer produces a toast; a grant answer to the same request code opens the
        // scanner.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("相机权限被禁止，请在设置中开启拍照权限", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpens(nextStarted(activity), "app.webview", "com.symerio.app.webview.corecode.function.scan.TXXNewScanActivity");
    }

    @Test
    public void losingTheNetworkShowsThePopupThatOpensWifiSettings() {
        MainActivity activity = home();
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(lost);
        // Running the looper delivers the broadcast, so the popup is shown.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_net).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(activity).getAction());
        assertFalse(popup.isShowing());
    }

    @Test
    public void anExpiredSessionShowsTheServersMessage() {
        // With the stored token set to "expired", opening the home tab must end in the server's
        // expired-session message shown in a dialog.
        TXXUserSPManager.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        open();
        waitFor(() -> dialogText().contains("登录已失效，请重新登录"));
    }
}
