package com.velvebex.lawapp.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.velvebex.lawapp.Host;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the money screens: taps, waits for the server's reply, reads the screen. */
final class Pay {

    private static long lastTap;

    private Pay() {
    }

    /** A tap, half a second after the last one (the app drops quicker taps as double clicks). */
    static void tap(View v) throws Exception {
        pause();
        v.performClick();
        Host.run(10);
    }

    /** A tap on a list's row (position counts the list's header rows). */
    static void pick(ListView list, int position) throws Exception {
        pause();
        list.performItemClick(null, position, position);
        Host.run(10);
    }

    private static void pause() throws Exception {
        long wait = lastTap + 520 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        Host.run(10);
        lastTap = System.currentTimeMillis();
    }

    static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows all these texts. */
    static void shows(Activity a, String... texts) throws Exception {
        Host.until(() -> texts(a).containsAll(Arrays.asList(texts)));
    }

    /** Waits for the dialog that says this. */
    static Dialog dialog(String text) throws Exception {
        Host.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    static void toast(String text) throws Exception {
        Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Follows the next screen the app starts, once it has asked for one. */
    static Activity next() throws Exception {
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return Host.follow();
    }

    /** The server holds this row too (rows a test needs that the shared seed does not have). */
    static void serverHas(String table, String row) {
        StandInServer.db.insert(table, JsonParser.parseString(row).getAsJsonObject());
    }

    /** Lets replies that would come arrive (for checking that nothing came). */
    static void quiet() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(150);
            Host.run(100);
        }
    }
}
