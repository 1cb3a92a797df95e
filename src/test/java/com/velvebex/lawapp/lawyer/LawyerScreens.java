package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** What a lawyer does on his screens that the shared Host does not cover. */
final class LawyerScreens {

    private LawyerScreens() {
    }

    /** The lawyer logged in, on his main screen at the home tab. */
    static LawyerMainActivity main(String phone) throws Exception {
        Host.grantAll();
        Host.login(phone, "123456", "1");
        LawyerMainActivity.currentPageIndex = 0;
        LawyerMainActivity main = Host.start(LawyerMainActivity.class, new Intent());
        Host.run(1500);
        return main;
    }

    /** The list's row whose title is this (an adapter position, header included); waits until it is listed. */
    static int row(final ListView list, final String title) throws Exception {
        final int[] at = {-1};
        Host.until(() -> {
            ListAdapter adapter = list.getAdapter();
            for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
                Object item = adapter.getItem(p);
                if (item != null && title.equals(get(item, "getTitle"))) {
                    at[0] = p;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    /** Taps the row whose title is this, as a person's tap on it does. */
    static Object tap(ListView list, String title) throws Exception {
        int p = row(list, title);
        Thread.sleep(510);
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        Host.run(10);
        return list.getAdapter().getItem(p);
    }

    /** Starts the activity the app asked for last, as Host.follow does, keeping its controller. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> followKept() throws Exception {
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        ActivityController<Activity> c = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).create().start().postCreate(null).resume();
        Host.idle();
        c.visible();
        return c;
    }

    /** The screen another screen covered comes back: stopped while covered, then started and resumed, as Android does. */
    static void comeBack(ActivityController<Activity> c) {
        c.pause().stop().restart().start().resume();
        Host.run(10);
    }

    /** The visible button (a timeline row's) that shows this text. */
    static Button button(View root, String text) {
        if (root instanceof Button && root.getVisibility() == View.VISIBLE && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                Button b = button(((ViewGroup) root).getChildAt(k), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A person's tap, a while after the last one (UtilsAntiShake drops taps less than 500 ms apart by the wall clock). */
    static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        Host.run(600);
        view.performClick();
        Host.run(10);
    }

    /** Opens the main screen's "orders" tab. */
    static ListView orders(Activity main) {
        main.findViewById(R.id.lawyer_routine_btn).performClick();
        Host.run(10);
        return (ListView) main.findViewById(R.id.lawyer_routine_listview);
    }

    /** The first view with this id on the screen (a list's first row's button). */
    static View first(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    static Object get(Object bean, String getter) throws Exception {
        Method m = bean.getClass().getMethod(getter);
        return m.invoke(bean);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView homeList(Activity main) {
        return (ListView) main.findViewById(R.id.hot_order_listview);
    }
}
