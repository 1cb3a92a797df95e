package com.velvebex.lawapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonParser;

import com.velvebex.lawapp.bussiness.AccountService;
import com.velvebex.lawapp.bussiness.SystemService;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it for a person: the backend stand-in, granted permissions,
 * started activities, the main looper and clock, screenshots. Shared by the tests and AppStart.
 */
public final class Host {

    private Host() {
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
        // ButterKnife's tap guard is a static flag that a posted runnable opens again: a tap at the
        // end of the last test may have left it closed. The animation clock may be held too.
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
        AnimationUtils.unlockAnimationClock();
        // The day's promotion was already shown in this process; PromotionsTest shows it.
        LawApplication.isShowPromotional = false;
        // Likewise a new request queue: a request still out when the last test ended never had its
        // reply delivered (the looper was reset), and Volley holds back later requests to the same
        // URL until that one finishes.
        Field volley = VolleyWrapper.class.getDeclaredField("mVolleyWrapper");
        volley.setAccessible(true);
        if (volley.get(null) != null) VolleyWrapper.newVolleyWrapper().getRequestQueue().stop();
        volley.set(null, null);
        VolleyWrapper.initialize(app());
    }

    /** fresh(), permissions granted and user 1 (张三, 13800000001) logged in: where most user-side tests start. */
    public static void freshUser() throws Exception {
        fresh();
        grantAll();
        login("13800000001", "123456", "0");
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

    /** The server's dictionary in dictInfo, loaded by the app's own call at its start (CommonUtils.checkUpdate). */
    public static void dictionary() throws Exception {
        new SystemService(app(), VolleyWrapper.newVolleyWrapper()).getDictInfo();
        until(() -> CommonUtils.dictInfo(app()).contains("DICT_DOC_CUSTOMIZE"));
    }

    /** The page this web view loaded last, fetched from its address. */
    public static String webPage(Activity activity, int webViewId) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what the manifest asks for, as a person who taps "allow" would. */
    public static void grantAll() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    /**
     * As ActivityController.setup() does it (created, started, resumed, its window shown), with the
     * looper run by idle() below rather than by Robolectric's own idle().
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        idle();
        T a = c.get();
        try {
            a.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            Field decor = Activity.class.getDeclaredField("mDecor");
            decor.setAccessible(true);
            decor.set(a, a.getWindow().getDecorView());
            Method makeVisible = Activity.class.getDeclaredMethod("makeVisible");
            makeVisible.setAccessible(true);
            makeVisible.invoke(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
        c.topActivityResumed(true);
        return a;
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
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (idle(); ; idle()) {
            long now = SystemClock.uptimeMillis();
            long next = main.getNextScheduledTaskTime().toMillis();
            long to = next == 0 ? end : Math.min(end, Math.max(next, now + 1));
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, to - now)));
            if (to >= end) break;
        }
        idle();
    }

    /**
     * Runs the tasks due now. Time passes while the main thread works, as on a device: a task that
     * keeps posting itself until an animation's time is up (PtrFrameLayout's scroll checker) sees
     * the clock move a frame every 50 tasks, where Robolectric's idle() would never return.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int n = 1; !main.isIdle(); n++) {
            main.runOneTask();
            if (n % 50 == 0) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until cond holds (network replies arrive on other threads). */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = java.time.Instant.now().toEpochMilli() + 20000; // wall time: the app's clock may stand still
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
            Thread.sleep(20);
        }
        idle();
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

    /** The texts the activity's screen shows. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Runs the looper until the screen shows all these texts. */
    public static void shows(Activity a, String... texts) throws Exception {
        until(() -> texts(a).containsAll(Arrays.asList(texts)));
    }

    /** Runs the looper until the latest toast says this. */
    public static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the looper until the latest dialog is shown and says this; answers that dialog. */
    public static Dialog dialog(String text) throws Exception {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The popup window shown last; null when none. */
    public static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Runs the looper until the app asks for an activity (a reply may start it), then starts it. */
    public static Activity next() throws Exception {
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /** Hands a finished activity's result back to the activity that started it for a result. */
    public static void back(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        run(10);
    }

    /** From now on the stand-in answers every call with an error (HTTP 500), as a broken network does; fresh() ends it. */
    public static void serverFails() {
        StandInServer.db = null;
    }

    /** The stand-in holds this row (JSON) too: rows a test needs that the seed does not have. */
    public static void serverHas(String table, String row) {
        StandInServer.db.insert(table, JsonParser.parseString(row).getAsJsonObject());
    }

    /** A person's pause between two taps: UtilsAntiShake drops a tap within 500 ms (wall time) of the last. */
    public static void pause() throws InterruptedException {
        Thread.sleep(510);
        run(600);
    }

    /** A person's tap, after that pause. */
    public static void tap(View v) throws InterruptedException {
        pause();
        v.performClick();
        run(10);
    }

    /** A person's tap on the row at this adapter position (header rows count). */
    public static void tapRow(AbsListView list, int position) throws InterruptedException {
        pause();
        ListAdapter rows = list.getAdapter();
        list.performItemClick(rows.getView(position, null, list), position, rows.getItemId(position));
        run(10);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On the login screen: the phone, the password, "登录". */
    public static void signIn(Activity login, String phone, String password) throws InterruptedException {
        type(login, R.id.user_name, phone);
        type(login, R.id.password, password);
        tap(login.findViewById(R.id.login_btn));
    }

    /** Signs in on the login screen the app opened for caller; once it closes, its result goes back to caller. */
    public static void signInFor(Activity caller, String phone, String password) throws Exception {
        Activity login = next();
        if (!(login instanceof LoginActivity)) throw new AssertionError("not the login screen: " + login);
        signIn(login, phone, password);
        until(login::isFinishing);
        back(caller, login);
    }

    /** A person's fling to the end of the list: scrolling, the last row in sight, then rest. */
    public static void scrollToEnd(AbsListView list) {
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        int total = list.getAdapter().getCount();
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        l.onScroll(list, Math.max(0, total - 3), 3, total);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The rows the app's own adapter holds, without the list's header and footer views. */
    public static int rows(AbsListView list) {
        ListAdapter a = list.getAdapter();
        while (a instanceof WrapperListAdapter) a = ((WrapperListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The shown row of the list that has this text, scrolled into view; null when none has. */
    public static View row(ListView list, String text) {
        View shown = shownRow(list, text);
        for (int p = 0; shown == null && list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
            if (texts(list.getAdapter().getView(p, null, list)).contains(text)) {
                list.setSelection(p);
                run(50);
                shown = shownRow(list, text);
            }
        }
        return shown;
    }

    private static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown button with this text; null when none. */
    public static Button button(View root, String text) {
        for (Button b : all(root, Button.class)) {
            if (b.isShown() && text.contentEquals(b.getText())) return b;
        }
        return null;
    }

    public static Button button(Dialog d, String text) {
        return button(d.getWindow().getDecorView(), text);
    }

    /** Turns wheel n (a NumberPicker, in layout order) of the dialog to value, as a fling that stops there does. */
    public static void turn(Dialog dialog, int n, int value) throws Exception {
        NumberPicker wheel = all(dialog.getWindow().getDecorView(), NumberPicker.class).get(n);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /** The views of this type in the tree, root included. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The fragment of this type the activity holds (nested ones too). */
    public static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        T f = fragment(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
        if (f == null) throw new AssertionError("no " + type.getSimpleName());
        return f;
    }

    private static <T extends Fragment> T fragment(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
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
