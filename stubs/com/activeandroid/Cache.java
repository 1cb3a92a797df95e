// Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central): the one
// SQLite database the models live in, opened on first use in the running application's files.
package com.activeandroid;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

final class Cache {

    static final String DATABASE_NAME = "activeandroid.db";

    private static SQLiteDatabase sDatabase;

    private Cache() {
    }

    static synchronized SQLiteDatabase openDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            Application application = currentApplication();
            sDatabase = application.openOrCreateDatabase(DATABASE_NAME, 0, null);
        }
        return sDatabase;
    }

    private static Application currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application == null) {
                throw new IllegalStateException("No running application to hold the database");
            }
            return (Application) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application to hold the database", e);
        }
    }
}
