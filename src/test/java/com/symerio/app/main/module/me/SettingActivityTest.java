/*
 * Tests the settings screen and the screens it leads to, with MainActivity started before each
 * test so the signed-in user is loaded. Every click goes through click, which idles the main
 * looper so the next click is not dropped. The tests check that each row opens its screen, and
 * that an unbind in BindWxActivity updates the settings screen already open, the backend and the
 * saved nickname. They check that the login switch and logout change both the local state and the
 * backend. They also follow the SMS check to the device list, a delete and a detail screen, and
 * read the share and location results from logs and EventBus.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.location.LocationManager;
import android.widget.ListView;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.GDLocationEvent;
import com.symerio.app.main.utils.GaodSendAndReceiveTool;
import com.symerio.app.main.utils.WXAuthorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends HostTest {

    /** The host opens MainActivity first, which takes the signed-in user. */
    @Before
    public void openMain() {
        start(MainActivity.class, null);
    }

    private SettingActivity openSettings() {
        // Each test opens its own settings screen after the MainActivity that openMain starts.
        return start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity activity = openSettings();
        String shown = texts(activity.getWindow().getDecorView());
        // "已绑定" among the texts means the fixture user starts bound to WeChat.
        for (String row : new String[]{"意见反馈", "微信绑定", "已绑定", "登录设备管理", "分享二维码", "退出登录"}) {
            assertTrue(shown, shown.contains(row));
        }
        click(activity.tvSuggestionFeedback);
        Intent feedback = nextStarted(activity);
        assertEquals(SuggestionFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Using -1 as the default makes a missing entrance_type fail the check instead of reading
        // as 0.
        assertEquals(0, feedback.getIntExtra("entrance_type", -1));
        click(activity.rlSettingBind);
        assertEquals(BindWxActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.tvSettingDevice);
        assertEquals(DeviceSMSActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.tvShareQrcode);
        assertEquals(ShareQrcodeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.tv_setting_changePhone);
        // The phone-change screen is checked only by its package, "app.login", not by its class.
        assertEquals("app.login", nextStarted(activity).getComponent().getPackageName());
        click(activity.tvSettingHelp);
        Intent help = nextStarted(activity);
        assertEquals("com.symerio.app.webview.oldwebview.WebViewActivity", help.getComponent().getClassName());
        assertEquals("https://sspuat.lifeco.example/agentcenter/html/bzzx/pages/bzzx/bzzx.html", help.getStringExtra("url"));
    }

    @Test
    public void unbindClearsTheBindStateAndBindingShowsIt() {
        // Settings is opened first and kept, so the test can check that an unbind done in another
        // activity reaches a settings screen that is already open.
        SettingActivity settings = openSettings();
        // A nickname is saved first so that its clearing by the unbind can be seen.
        new TXXCommonSPUtils(App.getContext(), "autoLogin").put("nickName", "明明");
        BindWxActivity bind = start(BindWxActivity.class, null);
        click(bind.rlBindwxBind);
        // The yes button in the confirm dialog sends the unbind.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor(() -> "未绑定".equals(settings.tvSettingState.getText().toString()));
        // The backend stores isBind as "0", and Data.str reads it as a string.
        assertEquals("0", Data.str(backend.first("user"), "isBind"));
        assertEquals("", new TXXCommonSPUtils(App.getContext(), "autoLogin").getString("nickName"));
        // unbound: the row asks WeChat for authorisation (no WeChat app here: the SDK refuses)
        click(settings.rlSettingBind);
        // No intent is started: the authorisation request goes to the WeChat SDK, which logs
        // "sendReq failed".
        assertNull(nextStarted(settings));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed"));
        // bindWx on the shared WXAuthorUtil sets the open screen's state to "已绑定" right away, as
        // the next line checks with no wait.
        WXAuthorUtil.getInstance().bindWx();
        assertEquals("已绑定", settings.tvSettingState.getText().toString());
    }

    @Test
    public void loginMethodSwitchAndLogout() {
        SettingActivity activity = openSettings();
        // Checking the switch saves loginMethod true locally and "1" in the backend. Both happen
        // after a request, hence the wait.
        activity.swSettingLoad.setChecked(true);
        waitFor(() -> new TXXCommonSPUtils(App.getContext(), "autoLogin").getBoolean("loginMethod"));
        assertEquals("1", Data.str(backend.first("user"), "loginMethod"));
        click(activity.btnSettingLogout);
        // Logout finishes the settings screen. After that the token is empty both in the user
        // preferences and in the backend.
        waitFor(activity::isFinishing);
        assertEquals("", TXXUserSPManager.getInstance(App.getContext()).getToken());
        assertEquals("", backend.token());
    }

    @Test
    public void smsCodeThenDeviceListDeleteAndDetail() {
        DeviceSMSActivity sms = start(DeviceSMSActivity.class, null);
        // The phone number is shown masked, with its middle four digits as stars.
        assertTrue(sms.tvValidatePhoneNum.getText().toString().contains("138****1234"));
        click(sms.btnValidate);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the button counts down, and its text ends in "s".
        assertTrue(sms.btnValidate.getText().toString().endsWith("s"));
        String code = Data.str(backend.table("smsCodes").get(0).getAsJsonObject(), "code");
        // A wrong code is whichever of "000000" and "111111" differs from the sent one, so it is
        // wrong whatever was sent. If the code is "000000", "111111" is typed.
        sms.edtValidateNum.setText(code.equals("000000") ? "111111" : "000000");
        click(sms.btnValidateLogin);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no screen.
        assertNull(nextStarted(sms));
        sms.edtValidateNum.setText(code);
        click(sms.btnValidateLogin);
        Intent list = nextStarted(sms);
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());

        DeviceListActivity devices = start(DeviceListActivity.class, list);
        waitFor(() -> devices.lvDevice.getAdapter() != null);
        // A ListView creates row views only on layout, so layout is repeated before each read
        // after the list changes.
        layout(devices.lvDevice);
        assertTrue(texts(devices.lvDevice).contains("HUAWEI Mate 20"));
        // Edit mode adds delete icons to the rows, so the list is laid out again before
        // iv_device_delete is looked up.
        click(devices.tvDeviceEdit);
        layout(devices.lvDevice);
        // Deleting row 1 leaves two devices in the backend. The wait lays out again on each poll
        // so texts sees the current rows.
        click(devices.lvDevice.getChildAt(1).findViewById(R.id.iv_device_delete));
        waitFor(() -> {
            layout(devices.lvDevice);
            return !texts(devices.lvDevice).contains("HUAWEI Mate 20");
        });
        assertEquals(2, backend.table("devices").size());
        // After the delete, row 1 holds the next device, and its detail screen is started from the
        // intent the click produced.
        devices.lvDevice.performItemClick(devices.lvDevice.getChildAt(1), 1, 0);
        DeviceDetailActivity detail = start(DeviceDetailActivity.class, nextStarted(devices));
        assertEquals("iPhone 12", detail.tvDeviceName.getText().toString());
    }

    /** ButterKnife drops every click until the main looper has run after the last one. */
    private static void click(View view) {
        // idle runs every task queued on the main looper, including those the click handler
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(ListView list) {
        // Spec 0 is UNSPECIFIED, so each row takes its natural height within the 1280-pixel
        // layout.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void shareQrcodeHandsTheImageToWeChat() {
        ShareQrcodeActivity activity = start(ShareQrcodeActivity.class, null);
        // The share button hands the image to the WeChat SDK. With no WeChat app installed, that
        // call fails and the failure is logged, which is the outcome checked here.
        click(activity.findViewById(R.id.iv_right_right));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed"));
    }

    public static class LocationListener {
        /**
         * Events are kept in arrival order, so the test reads index 0 for the first answer and
         * index 1 for the second.
         */
        final List<GDLocationEvent> events = new ArrayList<>();

        @Subscribe
        public void onLocation(GDLocationEvent event) {
            events.add(event);
        }
    }

    @Test
    public void locationAnswerReachesItsEvent() {
        LocationListener listener = new LocationListener();
        EventBus.getDefault().register(listener);
        try {
            // Without location permission the first answer carries errCode "12".
            GaodSendAndReceiveTool.getInstance().sendLocation("2", "app", "1", false);
            assertEquals("12", listener.events.get(0).errCode);
            // After fine-location permission is granted and GPS has a last known fix, the same
            // call answers "0". The latitude and longitude are joined by a comma, for example
            // "39.9,116.4".
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(39.9);
            location.setLongitude(116.4);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
            GaodSendAndReceiveTool.getInstance().sendLocation("2", "app", "1", false);
            assertEquals("0", listener.events.get(1).errCode);
            assertEquals("39.9,116.4", listener.events.get(1).locationDetail);
        } finally {
            // Unregistering in finally keeps the listener off the default bus, which other tests
            // share, even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
