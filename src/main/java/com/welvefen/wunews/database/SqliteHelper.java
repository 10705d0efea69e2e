/*
 * Opens wunews.db at schema version 1 through SQLiteOpenHelper and, on first creation, builds the
 * search_record table with an auto-increment id and two text columns, name and timers.
 */
package com.welvefen.wunews.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本类描述：sqlilte 帮助类
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "wunews.db";
    public final static int DB_VERSION = 1;
    //搜索记录
   public final static String SEARCH_RECORD_TABLE = "search_record";

    public SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建相关表、视图等

        //搜索记录
        db.execSQL("create table if not exists " + SEARCH_RECORD_TABLE
                + "(id integer primary key autoincrement," +
                "name varchar(64)," +
                "timers varchar(64))");
    }

    /**
     * SQLiteOpenHelper calls this when DB_VERSION is higher than the version stored on the device.
     * It drops search_record.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table IF EXISTS " + SEARCH_RECORD_TABLE);
    }
}
