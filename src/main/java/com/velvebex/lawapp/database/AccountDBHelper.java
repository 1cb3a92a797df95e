/*
 * Creates and opens the SQLite database holding a single table of user rows, with table and column
 * names taken from UserModel.UserEntry. SQLiteOpenHelper calls onCreate only when the database
 * file does not yet exist, and onCreate runs the CREATE TABLE statement built below.
 */
package com.velvebex.lawapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvebex.lawapp.database.model.UserModel;

public class AccountDBHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "Account.db";
    public static final int DATABASE_VERSION = 1;

    private static final String TEXT_TYPE = " TEXT";
    private static final String TEXT_TYPE_PASSWORD = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * Builds users(_id INTEGER PRIMARY KEY, account TEXT, password TEXT, role TEXT); the _id
     * column name comes from BaseColumns.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + UserModel.UserEntry.TABLE_NAME + " (" +
                    UserModel.UserEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +

                    UserModel.UserEntry.COLUMN_NAME_ACCOUNT + TEXT_TYPE + COMMA_SEP +
                    UserModel.UserEntry.COLUMN_NAME_PASSWORD + TEXT_TYPE_PASSWORD + COMMA_SEP +
                    UserModel.UserEntry.COLUMN_NAME_ROLE + TEXT_TYPE +
                    " )";

    public AccountDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
