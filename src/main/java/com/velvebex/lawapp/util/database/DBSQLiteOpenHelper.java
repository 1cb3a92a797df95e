/*
 * Opens the app's local SQLite database, creating one goodfield table of auto-numbered ids and
 * short text values the first time it is built; moving between schema versions runs no statements.
 */
package com.velvebex.lawapp.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvebex.lawapp.widget.L;

/**
 * description：数据库辅助类
 */
public class DBSQLiteOpenHelper extends SQLiteOpenHelper {

    //数据库名称
    private static final String name = "LawyerField";
    //getVersion()：查看版本，当需要修改数据库表的结构时进行版本号修改

    private static final int version = 2;

    public DBSQLiteOpenHelper(Context context) {
        // A null cursor factory selects SQLite's default cursors, and raising version makes
        // Android call onUpgrade on devices that already have the database.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table goodfield(fieldid integer primary key autoincrement,field varchar(20))";
        //语句的意思是创建一个名为“goodfield”的表，表中fieldid为自动增长的主键，名为“field”的列为string类型
        db.execSQL(sql);
        L.e("建表成功");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
