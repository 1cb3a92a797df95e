package com.velvebex.lawapp.consult;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvebex.lawapp.Host;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the consult screens: taps, finds a list row by its text, the popup on top. */
final class Screens {

    private Screens() {
    }

    /**
     * Host.fresh(), and the app's process fresh too: no screen of an earlier test left on EventBus,
     * ButterKnife's tap guard (a static flag its posted runnable sets again) open, the animation
     * clock not held at a time of the last test.
     */
    static void fresh() throws Exception {
        Host.fresh();
        AnimationUtils.unlockAnimationClock();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
    }

    /** A moment between two taps: the screens drop a tap within 0.5 s (wall clock) of the last. */
    static void pause() throws InterruptedException {
        Thread.sleep(510);
        Host.run(600);
    }

    static void tap(View v) throws InterruptedException {
        pause();
        v.performClick();
    }

    /** The row of the list that has this text, scrolled into view (null when none has). */
    static View row(ListView list, String text) {
        View shown = shownRow(list, text);
        for (int p = 0; shown == null && list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
            if (Host.texts(list.getAdapter().getView(p, null, list)).contains(text)) {
                list.setSelection(p);
                Host.run(50);
                shown = shownRow(list, text);
            }
        }
        return shown;
    }

    private static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the row that has this text, as a list item. */
    static void tapRow(ListView list, String text) throws InterruptedException {
        pause();
        View row = row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Rows the list shows below its header. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static PopupWindow popup() {
        return shadowOf(Host.app()).getLatestPopupWindow();
    }

    static boolean shows(PopupWindow pw) {
        return pw != null && pw.isShowing();
    }
}
