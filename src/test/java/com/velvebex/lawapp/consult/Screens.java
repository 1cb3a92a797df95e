package com.velvebex.lawapp.consult;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvebex.lawapp.Host;

/** What the consult tests alone need beside Host: a tap on a list row by its text, a popup on top. */
final class Screens {

    private Screens() {
    }

    /** Taps the row that has this text, as a list item. */
    static void tapRow(ListView list, String text) throws InterruptedException {
        Host.pause();
        View row = Host.row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    static boolean shows(PopupWindow pw) {
        return pw != null && pw.isShowing();
    }
}
