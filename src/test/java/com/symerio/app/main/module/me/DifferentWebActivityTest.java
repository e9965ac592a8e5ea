/*
 * Starts MainActivity first in both tests, then the report web screen, whose content depends on
 * the network. Online, the WebView loads a report url that carries the staff number and exposes a
 * JavaScript interface named "android", and the no-network view is gone. With no active network
 * the no-network view shows and the WebView is gone. No dialog belonging to this activity may
 * still be showing.
 */
package com.symerio.app.main.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DifferentWebActivityTest extends HostTest {

    @Test
    public void reportPageWithBridge() {
        // MainActivity is started first so that the signed-in user's data, which the loaded url
        // includes, is in place.
        start(MainActivity.class, null);
        DifferentWebActivity activity = start(DifferentWebActivity.class, null);
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://ssp.insurer.example/agentcenter/html/eSaleTwo/pages/tsr.html?staffNumber=8800012345",
                shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        assertEquals(View.GONE, activity.findViewById(R.id.include_no).getVisibility());
    }

    @Test
    public void offlineShowsNoNetworkView() {
        start(MainActivity.class, null);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see itself as offline when it starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        DifferentWebActivity activity = start(DifferentWebActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_no).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        // no loading dialog is left over the screen
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog is matched to this activity through the base context of its ContextWrapper.
            // Dialogs of other activities may still be showing without failing the check.
            assertFalse(dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity);
        }
    }
}
