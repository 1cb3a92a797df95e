package com.velvebex.lawapp.writ;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.ui.fragment.UnUseRoutineFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What a person's finger does on these screens, and the other side's app, shared by the writ tests. */
final class Writs {

    private Writs() {
    }

    /**
     * Taps a view as a person does, no faster than twice a second: the app's double-tap guard
     * (UtilsAntiShake) reads the wall clock, and ButterKnife's re-enables clicks on the looper.
     */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        Host.run(10);
        view.performClick();
        Host.run(10);
    }

    /** Taps row pos of a list, likewise. */
    static void pickRow(ListView list, int pos) throws InterruptedException {
        Thread.sleep(510);
        Host.run(10);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        Host.run(10);
    }

    /**
     * Opens the order that shows this title in the user's orders tab (MainActivity), on page 0
     * (in use, RoutineFragment) or 1 (not used, UnUseRoutineFragment), as a person taps it. The
     * orders screen is then destroyed, as Android may do to a screen in the background: left
     * alive, an event that refreshes its list would start the pull-to-refresh header's animation,
     * which posts itself again at once and so never ends on the paused clock of Host.run/until.
     */
    static void openOrder(int page, String title) throws Exception {
        MainActivity.currentPageIndex = 1;
        ActivityController<MainActivity> orders = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = orders.get();
        ((ViewPager) main.findViewById(R.id.order_vp)).setCurrentItem(page);
        Host.run(10);
        Fragment list = page == 0 ? fragment(main, RoutineFragment.class) : fragment(main, UnUseRoutineFragment.class);
        ListView rows = (ListView) list.getView().findViewById(page == 0 ? R.id.routine_listview : R.id.unuse_routine_listview);
        int[] at = {-1};
        Host.until(() -> {
            for (int k = rows.getHeaderViewsCount(); k < rows.getAdapter().getCount(); k++) {
                if (Host.texts(rows.getAdapter().getView(k, null, rows)).contains(title)) at[0] = k;
            }
            return at[0] >= 0;
        });
        View row = rows.getAdapter().getView(at[0], null, rows);
        if (page == 0) {
            tap(row.findViewById(R.id.routine_ll));
        } else {
            pickRow(rows, at[0]);
        }
        orders.pause().stop().destroy();
    }

    /** The activity's fragment of the given type. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A call made by the other party's app (e.g. the lawyer accepting), straight to the server; answers its text. */
    static String call(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            form.append(k == 0 ? "" : "&").append(kv[k]).append('=').append(URLEncoder.encode(kv[k + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.service-host.example/law/if/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
