// The start's host (the device's part for Robolectric runs, not part of the app): starts the stub
// API server, points Constant.API_URL at it, opens the launcher activity on a 1920x1080 TV screen,
// presses the remote keys given in -Dkeys and after the start and each key prints the front
// screen, its texts ([focused]), dialogs and toasts and saves target/screens/NN-KEY.png.
// Run: mvn -q test -Dtest=StartHost -Dkeys="DOWN RIGHT ENTER" [-Dupdate=optional|forced]
// [-Dnetwork=off] [-Dserver=down]. It only reports: an app crash is printed, not failed on.
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.net.DownLoadUtils.AppDownloadService;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Constant.API_URL = "down".equals(System.getProperty("server")) ? "http://127.0.0.1:1" : server.baseUrl(); // 1: closed
        String update = System.getProperty("update", "");
        if (update.equals("optional") || update.equals("forced")) server.offerUpdate(2, update.equals("forced"));
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ("off".equals(System.getProperty("network"))) shadowOf(net).setActiveNetworkInfo(null);
        // bindService reaches the app's own download service; the player gets a surface and a decoder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppDownloadService.class),
                Robolectric.setupService(AppDownloadService.class).onBind(null));
        Device.installVideoDecoder();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV has no touch mode
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            open(launch.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name)));
            run(1500);
            step(0, "START");
            int n = 1;
            for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
                if (key.isEmpty()) continue;
                press(key);
                step(n++, key);
            }
        } catch (Throwable t) {
            System.out.println("== the app crashed:");
            t.printStackTrace(System.out);
        } finally {
            System.out.println("== end of keys");
            server.stop();
        }
    }

    /** What the system does for startActivity: a permission request, an app activity or another app's. */
    private void open(Intent intent) throws Exception {
        Activity front = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // The user grants what the front activity asks for; the answer comes back as on a device.
            ShadowActivity.PermissionsRequest req = shadowOf(front).getLastRequestedPermission();
            shadowOf(front.getApplication()).grantPermissions(req.requestedPermissions);
            shadowOf(front).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, req.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[req.requestedPermissions.length]));
        } else if (info == null) {
            System.out.println("   started outside the app: " + intent);
        } else {
            if (front != null) {
                stack.get(stack.size() - 1).pause().stop();
                front.getWindow().getDecorView().setVisibility(View.INVISIBLE);
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent);
            stack.add(c.create());
            if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
    }

    /** Starts what the app asked for, ends finished activities (resuming the one below), moves window focus. */
    private void device() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) open(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) continue;
            stack.remove(i).pause().stop().destroy();
            if (i == stack.size() && i > 0) {
                stack.get(i - 1).get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                stack.get(i - 1).restart().start().resume().topActivityResumed(true);
            }
        }
        List<ViewRootImpl> roots = windows();
        for (ViewRootImpl r : roots) {
            boolean focus = r == roots.get(roots.size() - 1);
            if (r.getView().hasWindowFocus() != focus) ((ShadowViewRootImpl) Shadow.extract(r)).callWindowFocusChanged(focus);
        }
    }

    /** The windows shown, bottom first: the front activity's and the dialogs over it. */
    private static List<ViewRootImpl> windows() {
        List<ViewRootImpl> shown = new ArrayList<>();
        for (ViewRootImpl r : ReflectionHelpers.<List<ViewRootImpl>>getField(WindowManagerGlobal.getInstance(), "mRoots")) {
            if (r.getView() == null || r.getView().getVisibility() != View.VISIBLE) continue;
            if (((WindowManager.LayoutParams) r.getView().getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) shown.clear();
            shown.add(r);
        }
        return shown;
    }

    /** Sends the key down and up through the focused window's input stages, as the input system does. */
    private void press(String key) throws Exception {
        // ENTER is DPAD_CENTER: the player (MyJzvdStd) checks only that one, the rest of the app both.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.replace("ENTER", "DPAD_CENTER").replace("PLAY_PAUSE", "MEDIA_PLAY_PAUSE")
                .replaceAll("^(UP|DOWN|LEFT|RIGHT)$", "DPAD_$1"));
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            if (!key.equals("WAIT")) System.out.println("   unknown key " + key);
            run(key.equals("WAIT") ? 5000 : 0);
            return;
        }
        long down = SystemClock.uptimeMillis();
        for (int action = KeyEvent.ACTION_DOWN; action <= KeyEvent.ACTION_UP && !windows().isEmpty(); action++) {
            windows().get(windows().size() - 1).dispatchInputEvent(new KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
            shadowOf(Looper.getMainLooper()).idle();
        }
        run(1500);
    }

    /** Lets ms of time pass, in step with real time (HTTP and the player run on real threads). */
    private void run(long ms) throws Exception {
        for (long done = 0; done < ms; done += 50) {
            device();
            Device.advance(50);
        }
        device();
    }

    private void step(int n, String key) throws Exception {
        List<ViewRootImpl> roots = windows();
        System.out.printf("== %02d %s: %s%n", n, key, stack.isEmpty() ? "(no activity)" : stack.get(stack.size() - 1).get().getClass().getName());
        for (ViewRootImpl r : roots) {
            View v = r.getView(), f = v.findFocus();
            List<String> texts = new ArrayList<>();
            texts(v, f, false, texts);
            System.out.println((r == roots.get(0) ? "   texts: " : "   dialog: ") + texts);
            if (f != null && r == roots.get(roots.size() - 1)) {
                System.out.println("   focus: " + (f.getId() >>> 24 != 0 ? f.getResources().getResourceEntryName(f.getId()) : f.getClass().getName()));
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        if (roots.isEmpty()) return;
        View screen = roots.get(0).getView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        screen.draw(canvas);
        for (ViewRootImpl r : roots.subList(1, roots.size())) { // dialogs, centred as the window manager places them
            View d = r.getView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) d.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            canvas.save();
            canvas.translate((png.getWidth() - d.getWidth()) / 2f, (png.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(String.format("target/screens/%02d-%s.png", n, key))) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Adds the shown TextViews' texts in order; the focused one (or one in the focused item) in brackets. */
    private static void texts(View v, View focus, boolean inFocus, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        inFocus |= v == focus;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (text.length() > 0) out.add(inFocus ? "[" + text + "]" : text.toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), focus, inFocus, out);
        }
    }
}
