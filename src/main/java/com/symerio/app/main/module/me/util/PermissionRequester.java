/*
 * Requests Android runtime permissions for an activity and reports the outcome to a
 * PermissionCallback. requestPermissions checks each map entry twice, the key as a runtime
 * permission and the value as an app op. If all pass, the callback gets true at once. Otherwise
 * the ungranted keys are requested under one code, or a settings dialog is shown when only an app
 * op blocks. The activity must pass its onRequestPermissionsResult on to this object, which uses
 * the listener and activity stored by the latest request.
 */
package com.symerio.app.main.module.me.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionRequester {

    /**
     * A fixed code that onRequestPermissionsResult compares against to recognise its own results.
     */
    private int requestCode = Short.MAX_VALUE;
    private PermissionCallback listener;
    private Activity activity;

    public void requestPermissions(@NonNull Activity activity, @NonNull PermissionCallback listener, @NonNull Map<String, String> permissions) {
        // Null arguments return silently, and the listener is never called.
        if (activity == null || listener == null || permissions == null)
            return;

        this.listener = listener;
        this.activity = activity;

        // Below Android M hasPermissions returns true, so the callback fires with true and no
        // prompt is shown.
        if (!hasPermissions(activity, permissions)) {
            List<String> pending = new ArrayList<String>();
            for (Map.Entry<String, String> entry : permissions.entrySet()) {
                String permission = entry.getKey();
                // Every permission that is not granted is requested together in one call under
                // the same code.
                if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    pending.add(permission);
                }
            }
            if (pending.isEmpty()) {
                // All are granted but an app op is ignored, which no prompt can change.
                showSettingsDialog();
                return;
            }
            // The answer arrives in the activity's onRequestPermissionsResult and must be
            // forwarded to this object.
            ActivityCompat.requestPermissions(this.activity, pending.toArray(new String[pending.size()]), requestCode);
            return;
        } else {
            DebugLog.log("zcc","has permission true!");
            this.listener.onResult(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All grant results must be granted. A permanently denied one shows the settings dialog
        // instead of calling the listener. Results for other request codes are ignored.
        if (requestCode == this.requestCode && listener != null) {
            // An empty grantResults array counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // When a denied permission has no rationale to show, the dialog replaces the
                    // callback and the listener hears nothing for that request. For example,
                    // results [GRANTED, DENIED] with a rationale still available report false.
                    if (activity != null && i < permissions.length
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showSettingsDialog();
                        return;
                    }
                }
            }
            listener.onResult(granted);
        }
    }

    // Permission permanently denied: offer to open the app's settings page
    private void showSettingsDialog() {
        // Reuses the dialog_exit layout and replaces its message and both button texts. The dialog
        // is built on the activity from the latest request.
        final ProportionalDialog dialog = new ProportionalDialog(this.activity);
        dialog.showCentered(R.layout.dialog_exit);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText("权限被禁止，打开应用设置");
        TextView tv_false = (TextView) dialog.findViewById(R.id.dialog_exit_false);
        tv_false.setText("否");
        TextView tv_true = (TextView) dialog.findViewById(R.id.dialog_exit_true);
        tv_true.setText("是");
        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens the details settings page of this app itself.
                intent.setData(Uri.fromParts("package", PermissionRequester.this.activity.getPackageName(), null));
                PermissionRequester.this.activity.startActivity(intent);
            }
        });
    }

    // Keys are runtime permissions, values are the matching app-op names
    private boolean hasPermissions(@NonNull Context context, @NonNull Map<String, String> permissions) {
        // Uses this.activity, which requestPermissions assigns before calling here, for the app-op
        // lookup and the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<Map.Entry<String, String>> ps = permissions.entrySet();
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            for (Map.Entry<String, String> entry : ps) {
                String op = entry.getValue(), permission = entry.getKey();
                // MODE_IGNORED fails the check even when the runtime permission is granted.
                // requestPermissions answers this case with the settings dialog.
                if (appOpsManager.checkOp(op, android.os.Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_IGNORED) {
                    DebugLog.log("zcc", "ops permission:false");
                    return false;
                }
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    DebugLog.log("zcc", "run permission:false");
                    return false;
                }
            }
        }
        return true;
    }

}
