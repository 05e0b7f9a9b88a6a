/*
 * Runtime permission helper for one request at a time. requestPermission answers at once when all
 * permissions are granted or when no Activity can be found. Otherwise it stores the listener, the
 * permissions and the tip settings in static fields and asks the system. The answer, which the
 * Activity passes to onRequestPermissionsResult, clears the pending listener and reports granted
 * or denied, or first shows a tip dialog that leads to the app's settings.
 */
package com.calveno.gztvvideo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请: the answer comes back to the Activity, whose onRequestPermissionsResult forwards it here.
 */
public class PermissionsUtil {
    /**
     * Tells this helper's answers apart from other permission requests of the same Activity.
     */
    private static final int REQUEST_CODE = 0x5A1;

    /**
     * Pending request state; a new request made before the answer replaces the previous one's.
     */
    private static Activity activity;
    private static PermissionListener listener;
    private static String[] permissions;
    private static boolean showTip;
    private static TipInfo tipInfo;

    public static boolean hasPermission(Context context, String... permissions) {
        // An empty list passes as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String[] permissions, boolean showTip, TipInfo tip) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // Unwraps wrappers, such as a themed context, until an Activity is reached, since only an
        // Activity can ask.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            // With no Activity behind the context the request is denied at once and nothing is
            // asked.
            listener.permissionDenied(permissions);
            return;
        }
        PermissionsUtil.activity = (Activity) context;
        PermissionsUtil.listener = listener;
        PermissionsUtil.permissions = permissions;
        PermissionsUtil.showTip = showTip;
        PermissionsUtil.tipInfo = tip;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other codes, and answers that arrive with nothing pending, are ignored.
        if (requestCode != REQUEST_CODE || listener == null) return;
        final PermissionListener pendingListener = listener;
        final String[] asked = PermissionsUtil.permissions;
        final Activity askingActivity = activity;
        // Cleared before the listener is called, so a request made from inside it is not wiped
        // afterwards.
        listener = null;
        activity = null;
        // An empty result, as when the request is interrupted, counts as denied; one refusal among
        // several denies them all.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            pendingListener.permissionGranted(asked);
        } else if (showTip && tipInfo != null && !askingActivity.isFinishing()) {
            // showTip and tipInfo are not cleared with the listener; the dialog cannot be
            // dismissed, and either button ends in permissionDenied.
            new AlertDialog.Builder(askingActivity)
                    .setTitle(tipInfo.title)
                    .setMessage(tipInfo.content)
                    .setCancelable(false)
                    .setNegativeButton(tipInfo.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pendingListener.permissionDenied(asked);
                        }
                    })
                    .setPositiveButton(tipInfo.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings; the listener hears
                            // denied at once, as no answer comes back from there.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + askingActivity.getPackageName()));
                            askingActivity.startActivity(intent);
                            pendingListener.permissionDenied(asked);
                        }
                    })
                    .show();
        } else {
            pendingListener.permissionDenied(asked);
        }
    }

    public interface PermissionListener {
        void permissionGranted(String[] permissions);

        void permissionDenied(String[] permissions);
    }

    /**
     * Texts of the tip dialog: the title, the message, then the labels of the cancel and settings
     * buttons.
     */
    public static class TipInfo {
        String title;
        String content;
        String cancel;
        String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
