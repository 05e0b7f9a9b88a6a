// The start's host, the device's part for Robolectric runs (not part of the app): starts the stub
// API server, points Constant.API_URL at it, opens the launcher activity on a 1920x1080 TV, presses
// the remote keys in -Dkeys and after the start and each key prints the front screen, its texts
// ([focused]), dialogs and toasts and saves target/screens/NN-KEY.png. It only reports (a crash too):
// mvn -q test -Dtest=StartHost -Dkeys="DOWN RIGHT ENTER" [-Dupdate=optional|forced] [-Dnetwork=off] [-Dserver=down]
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
    /** The stub API server; tests may change its offer. */
    public ApiServer server;
    /** How long a key's work may take before the next key; tests wait for what they expect instead. */
    public long settle = 1500;

    @Test
    public void run() throws Exception {
        String update = System.getProperty("update", "");
        try {
            System.out.println("== 00 START");
            start(update.equals("optional") || update.equals("forced") ? (update.equals("forced") ? 2 : 1) : 0,
                    "off".equals(System.getProperty("network")), "down".equals(System.getProperty("server")));
            step("00-START");
            int n = 1;
            for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
                if (key.isEmpty()) continue;
                System.out.printf("== %02d %s%n", n, key); // what the app prints while the key is handled follows
                press(key);
                step(String.format("%02d-%s", n++, key));
            }
        } catch (Throwable t) {
            System.out.println("== the app crashed:");
            t.printStackTrace(System.out);
        } finally {
            System.out.println("== end of keys");
            server.stop();
        }
    }

    /**
     * Starts the stub server and the device, then opens the launcher activity. update: 0 none, 1
     * the server offers an optional update, 2 a forced one; serverDown points the app at a closed port.
     */
    public void start(int update, boolean networkOff, boolean serverDown) throws Exception {
        server = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Constant.API_URL = serverDown ? "http://127.0.0.1:1" : server.baseUrl(); // 1: closed
        if (update > 0) server.offerUpdate(2, update == 2);
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkOff) shadowOf(net).setActiveNetworkInfo(null);
        // bindService reaches the app's own download service; the player gets a surface and a decoder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppDownloadService.class),
                Robolectric.setupService(AppDownloadService.class).onBind(null));
        Device.installVideoDecoder();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV has no touch mode
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        open(launch.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name)));
        run(settle);
    }

    /** The activity in front, or null when the app has closed. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets time pass until the condition holds, at most ms; says whether it held. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) throws Exception {
        for (long done = 0; done < ms && !condition.getAsBoolean(); done += 50) run(50);
        return condition.getAsBoolean();
    }

    /** What the system does for startActivity: a permission request, an app activity or another app's. */
    public void open(Intent intent) throws Exception {
        Activity front = front();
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
            if (front != null) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent);
            stack.add(c.create());
            if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
    }

    /** The windows shown, bottom first: the front activity's and the dialogs it opened (in the order added). */
    public List<ViewRootImpl> windows() {
        List<ViewRootImpl> shown = new ArrayList<>();
        Activity front = front();
        for (ViewRootImpl r : ReflectionHelpers.<List<ViewRootImpl>>getField(WindowManagerGlobal.getInstance(), "mRoots")) {
            Context c = r.getView() == null || r.getView().getVisibility() != View.VISIBLE ? null : r.getView().getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (front != null && r.getView() == front.getWindow().getDecorView()) shown.add(0, r); else if (c != null && c == front) shown.add(r);
        }
        return shown;
    }

    /** The window that has focus: the top one that can take it (not the player's FLAG_NOT_FOCUSABLE seek dialog). */
    private static ViewRootImpl keyWindow(List<ViewRootImpl> shown) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if ((((WindowManager.LayoutParams) shown.get(i).getView().getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return shown.get(i);
        }
        return null;
    }

    /** Sends each key down and up through the focused window's input stages, as the input system does. */
    public void press(String... keys) throws Exception {
        for (String key : keys) pressKey(key);
    }

    private void pressKey(String key) throws Exception {
        if (key.equals("WAIT")) {
            run(5000);
            return;
        }
        // ENTER is DPAD_CENTER: the player (MyJzvdStd) checks only that one, the rest of the app both.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.replace("ENTER", "DPAD_CENTER").replace("PLAY_PAUSE", "MEDIA_PLAY_PAUSE")
                .replaceAll("^(UP|DOWN|LEFT|RIGHT)$", "DPAD_$1"));
        if (code == KeyEvent.KEYCODE_UNKNOWN) System.out.println("   unknown key " + key);
        run(0); // window focus follows what changed since the last key, as the window manager's does
        long down = SystemClock.uptimeMillis();
        ViewRootImpl window;
        for (int action = KeyEvent.ACTION_DOWN; action <= KeyEvent.ACTION_UP && (window = keyWindow(windows())) != null; action++) {
            window.dispatchInputEvent(new KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
            shadowOf(Looper.getMainLooper()).idle();
        }
        run(settle);
    }

    /** Lets ms pass in step with real time (HTTP and the player use real threads) doing the device's part:
     *  starts the activities asked for, ends finished ones (resuming the one below), focuses the top window. */
    public void run(long ms) throws Exception {
        for (long done = 0; ; done += 50) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) open(next);
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).get().isFinishing()) continue;
                stack.remove(i).pause().stop().destroy();
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().start().resume().topActivityResumed(true);
            }
            ViewRootImpl key = keyWindow(windows());
            for (ViewRootImpl r : ReflectionHelpers.<List<ViewRootImpl>>getField(WindowManagerGlobal.getInstance(), "mRoots")) {
                boolean focus = r == key;
                if (r.getView() != null && r.getView().hasWindowFocus() != focus) ((ShadowViewRootImpl) Shadow.extract(r)).callWindowFocusChanged(focus);
            }
            if (done >= ms) return;
            Device.advance(50);
        }
    }

    private void step(String name) throws Exception {
        List<ViewRootImpl> roots = windows();
        ViewRootImpl key = keyWindow(roots);
        System.out.println("   screen: " + (front() == null ? "(no activity)" : front().getClass().getName()));
        for (ViewRootImpl r : roots) {
            View v = r.getView(), f = r == key ? v.findFocus() : null; // the focused window's
            List<String> texts = new ArrayList<>();
            texts(v, f, false, texts);
            System.out.println((r == roots.get(0) ? "   texts: " : "   dialog: ") + texts);
            if (f != null) System.out.println("   focus: " + (f.getId() >= 0x01000000 ? f.getResources().getResourceEntryName(f.getId()) : f.getClass().getName()));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) System.out.println("   toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        if (roots.isEmpty()) return;
        Bitmap png = Bitmap.createBitmap(roots.get(0).getView().getWidth(), roots.get(0).getView().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        roots.get(0).getView().draw(canvas);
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
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Adds the shown TextViews' texts in order; the focused one (or one in the focused item) in brackets. */
    private static void texts(View v, View focus, boolean inFocus, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        inFocus |= v == focus;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (text.length() > 0) out.add(inFocus ? "[" + text + "]" : text.toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), focus, inFocus, out);
    }
}
