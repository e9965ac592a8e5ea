/*
 * Robolectric tests of the guest-acquisition features reached from MainActivity's home tab, run
 * against HostTest's backend fixture. homeWithStrip starts the activity and waits for the guest
 * strip. dialogShowing finds a visible dialog by its text, and assertH5 checks that an intent
 * targets the H5 web activity with a given url. The tests cover the licence dialog that hides the
 * strip, the share extras on strip items, and uploading a contact QR image followed by decoding
 * the generated interview code. They also cover the countdown's first value, the guest centre's
 * tabs, lists and encrypted query link, and the session-expired dialogs.
 */
package com.symerio.app.main.module.home.guest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.module.home.guest.activity.GetCustomActivity;
import com.symerio.app.main.module.home.guest.activity.MainInterViewActivity;
import com.symerio.app.main.module.home.guest.activity.MainInterViewUploadActivity;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.Data;
import backend.HostStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest acquisition from the home tab: licence check, guest strip, smart-interview QR code, guest centre. */
public class GuestTest extends HostTest {

    /** The home tab once its guest strip shows. */
    private MainActivity homeWithStrip() {
        MainActivity activity = start(MainActivity.class, null);
        // The strip becomes visible only after the home tab's requests return, so callers get an
        // activity whose strip items exist.
        waitFor(() -> activity.findViewById(R.id.main_guest).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Returns the first dialog that is still showing and whose window text contains the given
     * text, or null, which waitFor polls on.
     */
    private static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static void assertH5(Intent intent, String url) {
        // The H5 activity is addressed by a package name that differs from the package of its
        // class.
        assertEquals("app.webview", intent.getComponent().getPackageName());
        assertEquals("com.symerio.app.webview.ui.H5WebActivity", intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void licenceTipsShowInsteadOfTheStripUntilTheAgentAsksNotToBeReminded() {
        JsonObject licence = backend.first("agentBusiness");
        // Setting noticeOrNot to YES makes the start-up flow show the licence dialog in place of
        // the strip.
        licence.addProperty("noticeOrNot", "YES");
        MainActivity activity = start(MainActivity.class, null);
        waitFor(() -> dialogShowing("您的展业证将于2025-06-30到期") != null);
        Dialog dialog = dialogShowing("您的展业证将于2025-06-30到期");
        assertEquals(View.GONE, activity.findViewById(R.id.main_guest).getVisibility());
        // The status toggle must be tapped before confirm, so that confirming records "NO" on the
        // backend record.
        dialog.findViewById(R.id.iv_change_agent_business_status).performClick();
        dialog.findViewById(R.id.tv_agent_business_confirm).performClick();
        // Waits for the backend record itself, which proves the choice was sent and not only
        // shown.
        waitFor(() -> "NO".equals(Data.str(licence, "noticeOrNot")));
        assertTrue(!dialog.isShowing());

        // A second MainActivity with the reminder turned off shows the strip, here with two items.
        RecyclerView strip = homeWithStrip().findViewById(R.id.rc_guest);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void stripOfAChannel1AgentOpensTheSharePageWithItsShareExtras() {
        backend.first("user").addProperty("channel", "1");
        // Signing in again stores the changed channel in the session that the home tab reads.
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        MainActivity activity = homeWithStrip();
        // The face icon is hidden for channel 1 agents.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_guest_face).getVisibility());
        View root = activity.getWindow().getDecorView();
        // Exact 720 by 1280 specs force the RecyclerView to lay out children, so getChildAt
        // returns the item rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView strip = activity.findViewById(R.id.rc_guest);
        strip.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent, so the later call sees only the second
        // item's click.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertH5(page, "https://ssp.insurer.example/prd/static/huoke/product/index.html?code=P1001");
        assertEquals("P1001", page.getStringExtra("productCode"));
        assertEquals("为晚年备一份稳稳的收入", page.getStringExtra("shareDesc"));
        assertEquals("files/guest_p1001_s.png", page.getStringExtra("shareImg"));
        assertEquals("https://ssp.insurer.example/prd/static/huoke/qy/index.html?code=P1001", page.getStringExtra("shareLinkQy"));

        strip.getChildAt(1).performClick();
        // Only the first item carries shareLinkQy.
        assertTrue(!shadowOf(activity).getNextStartedActivity().hasExtra("shareLinkQy"));
    }

    @Test
    public void faceIconUploadsTheWechatCodeThenShowsTheInterviewQrCode() throws Exception {
        // The permission is granted up front so saving the picked image is not blocked by a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = homeWithStrip();
        home.findViewById(R.id.iv_guest_face).performClick();
        // peek waits without consuming; the following get then takes the intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toUpload = shadowOf(home).getNextStartedActivity();
        assertEquals(MainInterViewUploadActivity.class.getName(), toUpload.getComponent().getClassName());

        MainInterViewUploadActivity upload = start(MainInterViewUploadActivity.class, toUpload);
        upload.findViewById(R.id.tv_interview_upload_ok).performClick();
        // Confirming before any image is picked only shows a toast.
        assertEquals("请上传二维码", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.iv_interview_upload_img).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("wechat", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The picked image is a 60 by 60 PNG written to a temp file.
            Bitmap.createBitmap(new int[60 * 60], 60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker result as if the gallery had returned that file.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Dialog saving = ShadowDialog.getLatestDialog();
        // The save dialog has to close before confirm can send the stored image.
        waitFor(() -> !saving.isShowing());
        upload.findViewById(R.id.tv_interview_upload_ok).performClick();
        waitFor(() -> upload.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String stored = Data.str(backend.first("qrCodes"), "qrCode");
        // The file name in the stored url's last path segment must exist on the backend with some
        // content.
        assertTrue(backend.file(stored.substring(stored.lastIndexOf('/') + 1)).length > 0);

        // Lower bound for the timestamp expected in the decoded url.
        long before = System.currentTimeMillis();
        MainInterViewActivity qr = start(MainInterViewActivity.class, shadowOf(upload).getNextStartedActivity());
        ImageView code = qr.findViewById(R.id.iv_interview_qrcode);
        waitFor(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        String prefix = "https://ssp.insurer.example/prd/static/huoke/SmartInterview/index.html#/?channel=2&company=86110100&agentNum=8800012345&time=";
        assertTrue(url, url.startsWith(prefix));
        long time = Long.parseLong(url.substring(prefix.length()));
        // The time parameter must be a millisecond timestamp taken while this screen was starting.
        assertTrue(time >= before && time <= System.currentTimeMillis());

        // with a code stored, the face icon opens the QR screen and hands it the code
        home.findViewById(R.id.iv_guest_face).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toQr = shadowOf(home).getNextStartedActivity();
        assertEquals(MainInterViewActivity.class.getName(), toQr.getComponent().getClassName());
        assertEquals(stored, toQr.getStringExtra("qrcode"));
    }

    @Test
    public void interviewCodeShowsItsFullTwentySecondsBeforeTheFirstTick() throws Exception {
        // initUserInfo loads the signed-in user, so the QR screen can build its url without the
        // home tab.
        UserUtils.initUserInfo();
        MainInterViewActivity qr = start(MainInterViewActivity.class, null);
        ImageView code = qr.findViewById(R.id.iv_interview_qrcode);
        waitFor(() -> code.getDrawable() != null);
        // a tick at once would leave 19 seconds for a code whose successor carries its time + 20 s
        Thread.sleep(300);
        // Idling after 300 ms runs any callbacks already due, so an immediate first tick would
        // have changed the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码20秒后失效", ((TextView) qr.findViewById(R.id.tv_interview_time)).getText().toString());
    }

    @Test
    public void moreOpensTheGuestCentreWithTabsListsAndTheEncryptedQuery() throws Exception {
        MainActivity home = homeWithStrip();
        home.findViewById(R.id.rl_guest_right).performClick();
        GetCustomActivity centre = start(GetCustomActivity.class, shadowOf(home).getNextStartedActivity());
        // The tab container's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) centre.findViewById(R.id.tab_guest)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("产品|活动|", texts(tabs));
        ViewPager pager = centre.findViewById(R.id.pager_guest);
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("鑫享人生年金保险|稳稳的养老规划|安康医疗保险"));
        // The first page lists products only, not the event.
        assertTrue(!texts(pager.getChildAt(0)).contains("开门红客户答谢会"));

        tabs.getChildAt(1).performClick();
        // The second page exists and holds the event only once its tab has been selected.
        waitFor(() -> pager.getChildCount() == 2 && texts(pager.getChildAt(1)).contains("开门红客户答谢会"));
        ListView events = pager.getChildAt(1).findViewById(R.id.frag_get_custom_lv);
        // The clicked position 1 is tied by the expected url to activity code A2001.
        events.performItemClick(null, 1, 1);
        assertH5(shadowOf(centre).getNextStartedActivity(), "https://ssp.insurer.example/prd/static/huoke/activity/index.html?code=A2001");

        View query = centre.findViewById(R.id.tv_guest_search);
        // The query button appears only after its check request returns.
        waitFor(() -> query.getVisibility() == View.VISIBLE);
        query.performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals("获客查询", page.getStringExtra("title"));
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("/gxmss/gxhk/toPage/hk_index/", url.getPath());
        String sysInfo = url.getQueryParameter("sysInfo");
        Cipher des = Cipher.getInstance("DES");
        // Default DES in the standard JCE provider is ECB with PKCS5 padding; the key is the first
        // 8 bytes of the key string.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES_KEY".substring(0, 8).getBytes(), "DES"));
        // Prefixing "10" keeps leading zero bytes through BigInteger. For example, sysInfo "00ab"
        // becomes 0x1000ab, bytes [0x10, 0x00, 0xab], and skipping the first byte leaves [0x00,
        // 0xab].
        byte[] hex = new BigInteger("10" + sysInfo, 16).toByteArray();
        // The plaintext is a JSON array of a system name, the company, the agent number and the
        // channel.
        assertEquals("[\"Txx\",\"86110100\",\"8800012345\",\"2\"]", new String(des.doFinal(hex, 1, hex.length - 1)));
        List<KeyValue> signed = new ArrayList<>();
        signed.add(new KeyValue("sysInfo", sysInfo));
        // The token must equal SignUtils.sign over the single sysInfo key-value pair.
        assertEquals(SignUtils.sign(signed), url.getQueryParameter("token"));
    }

    @Test
    public void guestCentreShowsTheServersMessageOnceTheSessionHasExpired() {
        MainActivity home = homeWithStrip();
        // Changed after the home tab loaded, so only the guest centre's requests carry the token
        // the backend no longer matches.
        backend.first("user").addProperty("token", "tk-renewed");
        home.findViewById(R.id.rl_guest_right).performClick();
        GetCustomActivity centre = start(GetCustomActivity.class, shadowOf(home).getNextStartedActivity());
        // one from the query-button check, one from the list of the tab shown
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("登录已失效，请重新登录")).count() == 2);
        // After the failed check the query button stays hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_guest_search).getVisibility());
    }
}
