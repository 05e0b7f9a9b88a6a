/*
 * Drives the in-app update dialog on a landscape TV configuration. Each test starts the app with
 * the server offering no update, an optional update or a forced one. It then presses remote keys
 * and checks one outcome: the dialog text, the downloaded APK and install intent, or that the app
 * stays open or closes. A refused storage permission is produced by hand: a D-pad centre key goes
 * straight to the top window, and a denied result is fed back through the activity's result
 * dispatch. JUnit builds a new instance per test, so each test gets its own `host`, whose server
 * is stopped afterwards.
 */
package com.calveno.gztvvideo.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.dialog.UpAppPopWindow;
import com.calveno.gztvvideo.utils.ShareUitls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.StartHost;

/**
 * The in-app update as MainActivity starts it after its first response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpdateTest {
    private final StartHost host = new StartHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        // The null check lets a test that never got a server through start still tear down without
        // a NullPointerException.
        if (host.server != null) host.server.stop();
    }

    @Test
    public void updateDownloadsAndStartsTheInstall() throws Exception {
        start(1);
        // The update message must already be in the dialog's description view before any key is
        // pressed.
        assertEquals("新版本修复了已知问题，提升了播放体验。", ((TextView) top().findViewById(R.id.dialog_updateapp_sec)).getText().toString());
        host.press("ENTER"); // 立即更新; the host grants the storage permission
        // lastStarted gives an empty Intent while nothing has been started, so this polls a null
        // action as false instead of throwing, for up to 10 s.
        assertTrue(host.waitFor(() -> Intent.ACTION_VIEW.equals(lastStarted().getAction()), 10000)); // the host let it out
        View bar = top().findViewById(R.id.materialSeekBar);
        assertTrue(bar.isShown());
        // Reads the bar's private progress field by reflection; 100 means the dialog saw the whole
        // download.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-update.apk");
        // The saved file must equal, byte for byte, the APK file the server serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/static/app-update.apk")), Files.readAllBytes(apk.toPath()));
        // The installer must get a content URI from the app's FileProvider authority for that
        // file, not a plain file path.
        assertEquals(FileProvider.getUriForFile(app, "com.calveno.gztvvideo.fileprovider", apk), lastStarted().getData());
        assertEquals("application/vnd.android.package-archive", lastStarted().getType());
        // Starting the installer leaves MainActivity in front.
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void noUpdateShowsNoDialog() throws Exception {
        start(0);
        // The "Update" preference defaults to "-" here, so this only passes once an empty value
        // has been written, which the test takes as the sign that the check was answered.
        assertTrue(host.waitFor(() -> "".equals(ShareUitls.getString(app, "Update", "-")), 5000)); // answered
        // getShownDialogs also lists dialogs shown earlier, so no update dialog may have appeared
        // at any point.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof UpAppPopWindow);
    }

    @Test
    public void optionalUpdateLaterAndRefusedPermission() throws Exception {
        start(1);
        enterRefusingPermission();
        // Title, message and both buttons of the permission tip, in view order.
        assertEquals(asList("开启权限", "GZ TV Video需要存储权限才能下载更新", "去设置", "取消"), texts(top()));
        host.press("DOWN", "RIGHT", "ENTER"); // 取消
        // With an optional update, cancelling the tip returns to the update dialog rather than
        // closing anything.
        assertTrue(shown(UpAppPopWindow.class));
        host.press("LEFT", "ENTER"); // 以后再说
        assertFalse(shown(UpAppPopWindow.class));
        assertTrue(host.front() instanceof MainActivity);
        // Choosing later dismisses the dialog while the main screen keeps running.
        assertFalse(host.front().isFinishing());
    }

    @Test
    public void forcedUpdateHasNoLaterAndBackClosesTheApp() throws Exception {
        start(2);
        // A forced update lists only the message and the update button; there is no later choice.
        assertEquals(asList("新版本修复了已知问题，提升了播放体验。", "立即更新"), texts(top()));
        host.press("BACK");
        // A null front activity means the app has closed.
        assertTrue(host.waitFor(() -> host.front() == null, 5000));
    }

    @Test
    public void forcedUpdateClosesTheAppWhenThePermissionIsRefused() throws Exception {
        start(2);
        enterRefusingPermission();
        host.press("DOWN", "RIGHT", "ENTER"); // 取消
        // With a forced update, cancelling the permission tip closes the app instead of going back
        // to the dialog.
        assertTrue(host.waitFor(() -> host.front() == null, 5000));
    }

    /** Starts the app with the server offering no (0), an optional (1) or a forced (2) update. */
    private void start(int update) throws Exception {
        host.settle = 100;
        host.start(update, false, false);
        // Only offered updates wait for the dialog; with 0 the caller waits for its own sign of
        // the answer.
        if (update > 0) assertTrue(host.waitFor(() -> shown(UpAppPopWindow.class), 5000));
    }

    /** ENTER on the focused button; the storage permission it asks for is refused, the tip dialog shows. */
    private void enterRefusingPermission() throws Exception {
        // ACTION_DOWN then ACTION_UP, with the main looper idled after each so the click handler
        // runs. The key is not sent through host.press, so the test answers the permission request
        // itself.
        for (int action = KeyEvent.ACTION_DOWN; action <= KeyEvent.ACTION_UP; action++) {
            // A centre key from a D-pad source, as a TV remote sends it.
            top().getViewRootImpl().dispatchInputEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    KeyEvent.KEYCODE_DPAD_CENTER, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity front = host.front();
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent; getNextStartedActivity also takes it off the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest req = shadowOf(front).getLastRequestedPermission();
        int[] refused = new int[req.requestedPermissions.length];
        // One PERMISSION_DENIED for each requested permission, so the names and results arrays
        // line up.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The "@android:requestPermissions:" key is the one Activity uses to route this result to
        // onRequestPermissionsResult.
        shadowOf(front).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, req.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, refused));
        // Waits until the tip is up and something in it holds focus, so the following key presses
        // reach its buttons.
        assertTrue(host.waitFor(() -> texts(top()).contains("开启权限") && top().findFocus() != null, 5000));
    }

    /** The last activity started, app's or not (the host takes it off the next-started list only). */
    private Intent lastStarted() {
        // peek leaves the intent queued, so repeated calls keep seeing the same last start; null
        // when nothing was started.
        ShadowActivity.IntentForResult started = shadowOf(host.front()).peekNextStartedActivityForResult();
        return started == null ? new Intent() : started.intent;
    }

    /** The top window's root. */
    private View top() {
        List<ViewRootImpl> w = host.windows();
        // The last root is taken as the topmost window, so an open dialog wins over the activity
        // beneath it.
        return w.get(w.size() - 1).getView();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.isShown() && v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth first, in child order; a hidden view stops the descent. Buttons are TextViews, so
        // their labels are listed too.
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static boolean shown(Class<? extends Dialog> type) {
        // Dialogs dismissed since they were shown stay in the list, so isShowing filters them out.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }
}
