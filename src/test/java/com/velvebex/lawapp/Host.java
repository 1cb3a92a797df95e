package com.velvebex.lawapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvebex.lawapp.bussiness.AccountService;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it for a person: the backend stand-in, granted permissions,
 * started activities, the main looper and clock, screenshots. Shared by the tests and AppStart.
 */
public final class Host {

    private Host() {
    }

    static {
        keepClockRunning(Looper.getMainLooper().getThread());
    }

    /**
     * A device's clock runs on while the main thread works; the paused one here stands still until
     * a test moves it. So a scroller animating through View.post (a pull-to-refresh header) posts
     * itself again for ever, as its time never passes. While the main thread has been running the
     * looper for 0.3 s on end with a scroller in it, the clock moves on a frame (16 ms) each 20 ms.
     */
    private static void keepClockRunning(final Thread main) {
        Thread keeper = new Thread(() -> {
            int busy = 0;
            boolean scrolling = false;
            while (true) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                int state = looping(main);
                busy = state > 0 ? busy + 1 : 0;
                scrolling = busy > 0 && (scrolling || state == 2);
                if (busy >= 15 && scrolling) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            }
        }, "host clock");
        keeper.setDaemon(true);
        keeper.start();
    }

    /** 0: the main thread is not running the looper; 1: it is; 2: it is, computing a scroll. */
    private static int looping(Thread main) {
        if (main.getState() != Thread.State.RUNNABLE) return 0;
        int state = 0;
        for (StackTraceElement f : main.getStackTrace()) {
            if (f.getMethodName().equals("computeScrollOffset")) state = 2;
            if (f.getClassName().startsWith("org.robolectric.shadows.ShadowPausedLooper")) return Math.max(state, 1);
        }
        return 0;
    }

    public static void server() throws Exception {
        StandInServer.start(80, 443);
    }

    /** The stand-in server running, back at its seeded data. */
    public static void fresh() throws Exception {
        StandInServer.start(80, 443);
        StandInServer.reset();
        // A new app process: the last test's screens are never destroyed here, and left on the
        // default EventBus they would answer this test's events (their pull-to-refresh then
        // scrolls for ever on the paused clock).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The day's promotion was already shown in this process; PromotionsTest shows it.
        LawApplication.isShowPromotional = false;
    }

    /**
     * Logs in through the app's own AccountService ("0" user, "1" lawyer) and sets the app's role,
     * as LoginActivity does; seed accounts use the password 123456.
     */
    public static void login(String phone, String password, final String role) throws Exception {
        CommonUtils.sysInfo(app()).edit().putBoolean("been_booted", true)
                .putString("userType", role.equals("0") ? "user" : "lawyer").commit();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", MD5Utils.toMD5(password));
        final boolean[] done = {false};
        new AccountService(app()).login(false, params, role, new AccountService.LoginCallback() {
            @Override
            public void doCallback(String loginType) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what the manifest asks for, as a person who taps "allow" would. */
    public static void grantAll() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the app asked for last, as Android would; null when none was asked. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    /** Runs the main looper, letting the clock pass by ms. */
    public static void run(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        drain();
        for (long next; (next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) > 0 && next <= end; drain()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        drain();
    }

    /**
     * Runs the tasks that are due. A task that keeps posting itself at once (a scroller's animation,
     * which reads the clock) sees the clock move on by a millisecond every 20 runs, as on a device.
     */
    private static void drain() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int n = 1; !main.isIdle(); n++) {
            main.runOneTask();
            if (n % 20 == 0) ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Runs the main looper until cond holds (network replies arrive on other threads). */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = java.time.Instant.now().toEpochMilli() + 20000; // wall time: the app's clock may stand still
        while (!cond.call()) {
            if (java.time.Instant.now().toEpochMilli() > end) throw new AssertionError("timed out waiting");
            drain();
            Thread.sleep(20);
        }
        drain();
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static void shot(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
