package com.velvebex.lawapp.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;

import java.lang.reflect.Method;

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
        Host.tapRow(list, p);
        return list.getAdapter().getItem(p);
    }

    /** Opens the main screen's "orders" tab. */
    static ListView orders(Activity main) {
        main.findViewById(R.id.lawyer_routine_btn).performClick();
        Host.run(10);
        return (ListView) main.findViewById(R.id.lawyer_routine_listview);
    }

    static Object get(Object bean, String getter) throws Exception {
        Method m = bean.getClass().getMethod(getter);
        return m.invoke(bean);
    }

    static ListView homeList(Activity main) {
        return (ListView) main.findViewById(R.id.hot_order_listview);
    }
}
