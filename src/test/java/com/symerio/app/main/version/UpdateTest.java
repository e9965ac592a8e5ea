/*
 * Tests the version check started from the settings screen. The backend's "apkVersion" table
 * drives it: its second row offers a newer version, and removing that row leaves none. A tap on
 * the version row shows an update dialog; confirming off Wi-Fi asks again. Then the
 * DownloadService is built by Robolectric from the service intent that was recorded and run by
 * hand. The tests check the downloaded file, the install intent, the forced-update button and the
 * failed-download case.
 */
package com.symerio.app.main.version;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.module.me.SettingActivity;
import com.symerio.app.main.version.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends HostTest {

    /** The last update dialog shown (the home tab shows dialogs of its own), or null. */
    private static Dialog updateDialog() {
        // The last showing dialog with a btn_yes wins, because the shown-dialog list also holds
        // the home tab's dialogs.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_yes) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The settings screen (opened after MainActivity, as the me tab opens it), showing the version. */
    private static SettingActivity settings() {
        start(MainActivity.class, null);
        SettingActivity settings = start(SettingActivity.class, null);
        // The settings screen shows the installed version as V1.0.
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
        return settings;
    }

    /** A tap on the version row checks for a newer version. */
    private static Dialog checkVersion(SettingActivity settings) {
        settings.findViewById(R.id.rl_setting_versionup).performClick();
        // The check is asynchronous, so the test waits for a dialog to appear.
        waitFor(() -> updateDialog() != null);
        return updateDialog();
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // Without the second row no newer version is offered.
        backend.table("apkVersion").remove(1);
        settings().findViewById(R.id.rl_setting_versionup).performClick();
        // Waits a fixed 1.5 s, since a dialog that never shows cannot be waited for directly.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(updateDialog());
    }

    @Test
    public void forcedUpdateOffersExit() {
        ((JsonObject) backend.table("apkVersion").get(1)).addProperty("flag", 0);
        Dialog dialog = checkVersion(settings());
        assertEquals("退出", ((Button) dialog.findViewById(R.id.btn_no)).getText().toString());
    }

    @Test
    public void newerVersionDownloadsOffWifiAfterAskingAgainAndInstalls() throws Exception {
        SettingActivity activity = settings();
        Dialog dialog = checkVersion(activity);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("优化首页加载速度"));
        assertEquals("稍后再说", ((Button) dialog.findViewById(R.id.btn_no)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        // not on Wi-Fi: asked again before downloading
        Dialog again = updateDialog();
        assertTrue(again != dialog && texts(again.getWindow().getDecorView()).contains("不是wifi"));
        again.findViewById(R.id.btn_yes).performClick();

        // Robolectric records started services rather than running them, so the download is run by
        // hand from this intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        List<Intent> progress = new ArrayList<>();
        // Registered before handleIntent runs, so no progress broadcast is missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("message_progress"));
        // handleIntent runs the service's work on this thread before returning.
        DownloadService downloader = Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent().get();
        waitFor(() -> !progress.isEmpty());

        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例应用.apk");
        // The saved APK must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/app-v2.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(downloader).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the download the settings screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadLaunchesNoInstaller() {
        ((JsonObject) backend.table("apkVersion").get(1)).addProperty("file", "missing.apk");
        SettingActivity activity = settings();
        checkVersion(activity).findViewById(R.id.btn_yes).performClick();
        updateDialog().findViewById(R.id.btn_yes).performClick();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownloadService downloader = Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent().get();
        // Idling lets any work posted by the failed download run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(downloader).getNextStartedActivity());
        // No installer is launched, and settings stays open.
        assertFalse(activity.isFinishing());
    }
}
