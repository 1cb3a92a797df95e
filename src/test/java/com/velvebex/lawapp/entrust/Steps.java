package com.velvebex.lawapp.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvebex.lawapp.Host;


import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on these screens that Host does not yet cover: taps, wheels, results. */
final class Steps {

    private Steps() {
    }

    /** A tap, after the pause a person leaves between taps (the app drops taps 500 ms apart or less). */
    static void tap(View v) throws Exception {
        Thread.sleep(510);
        Host.run(510);
        v.performClick();
        Host.run(10);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns wheel `wheel` of a picker dialog to `value`, as a person's swipe does. */
    static void wheel(Dialog picker, int wheel, int value) {
        NumberPicker p = all(picker.getWindow().getDecorView(), NumberPicker.class).get(wheel);
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    /** The dialog's button with this text. */
    static Button button(Dialog d, String text) {
        return button(d.getWindow().getDecorView(), text);
    }

    /** The shown button with this text. */
    static Button button(View root, String text) {
        for (Button b : all(root, Button.class)) {
            if (b.isShown() && text.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text + " in " + Host.texts(root));
    }

    /** Hands a finished activity's result back to the activity that started it for a result. */
    static void back(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        Host.run(10);
    }

    /** The shown view with this id that holds, or is, the text view with this id and text. */
    static View around(View root, int textId, String text, int id) {
        for (TextView t : all(root, TextView.class)) {
            if (t.getId() != textId || !text.contentEquals(t.getText())) continue;
            for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getId() == id) return v;
            }
        }
        throw new AssertionError("no " + text + " in " + Host.texts(root));
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
