/*
 * Names the user table and its columns for the SQL built in AccountDBHelper; UserEntry gets the
 * _ID column name through BaseColumns.
 */
package com.velvebex.lawapp.database.model;

import android.provider.BaseColumns;

public class UserModel {

    public static abstract class UserEntry implements BaseColumns {
        public static final String TABLE_NAME = "users";
        public static final String COLUMN_NAME_ACCOUNT = "account";
        public static final String COLUMN_NAME_PASSWORD = "password";
        public static final String COLUMN_NAME_ROLE = "role";
    }

}
