package com.velvebex.lawapp.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvebex.lawapp.Host;

import java.util.List;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the user-side tests share: finding a tab's fragment, scrolling a list to its end. */
final class UserScreens {

    private UserScreens() {
    }

    /**
     * The server holds the user-side rows of these tables (rows.json beside this class: messages,
     * a check-up report, services bought but not used, a money record of user 1).
     */
    static void serverHas(String... tables) throws Exception {
        try (java.io.Reader in = new java.io.InputStreamReader(UserScreens.class.getResourceAsStream("rows.json"), "UTF-8")) {
            JsonObject rows = JsonParser.parseReader(in).getAsJsonObject();
            for (String table : tables) {
                for (JsonElement row : rows.getAsJsonArray(table)) {
                    StandInServer.db.insert(table, row.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** The fragment of that type the activity holds (nested ones too). */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        return find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The rows the app's own adapter holds, without the list's header and footer views. */
    static int rows(AbsListView list) {
        ListAdapter a = list.getAdapter();
        while (a instanceof WrapperListAdapter) a = ((WrapperListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** A person's fling to the end of the list: scrolling, the last row in sight, then rest. */
    static void scrollToEnd(AbsListView list) {
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        int total = list.getAdapter().getCount();
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        l.onScroll(list, Math.max(0, total - 3), 3, total);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * A person's pause between two taps: UtilsAntiShake drops a tap that comes within 500 ms
     * (wall time) of the one before.
     */
    static void pause() throws InterruptedException {
        Thread.sleep(550);
    }

    /** The activity the app asked for last, not started; null when none. */
    static Intent nextStarted() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
