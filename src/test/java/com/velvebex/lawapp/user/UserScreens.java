package com.velvebex.lawapp.user;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvebex.lawapp.Host;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the user-side tests share: their rows on the server, a fling to a list's end, the screen asked for. */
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

    /** The activity the app asked for last, not started; null when none. */
    static Intent nextStarted() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
