package com.velvebex.lawapp.writ;

import android.widget.ListView;

import com.velvebex.lawapp.Host;

/** What a person's finger does on these screens, shared by the writ tests. */
final class Writs {

    private Writs() {
    }

    /** Taps row pos of a list, after the app's 500 ms double-tap guard has passed. */
    static void pickRow(ListView list, int pos) {
        Host.run(600);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        Host.run(10);
    }
}
