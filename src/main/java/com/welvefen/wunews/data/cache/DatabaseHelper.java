/*
 * Defines the SQLite file home_cache.db at version 1 with a single home_data table. HomeDBHelper
 * opens it through getWritableDatabase and reads and writes rows using the table and column names
 * exposed here.
 */
package com.welvefen.wunews.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String HOME_DB_NAME = "home_cache.db";
    public static final int HOME_DB_VERSION = 1;


    public static final String TABLE_HOME_DATA = "home_data";

    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ITEM_DATA= "item_data";



    public DatabaseHelper(Context context) {
        super(context, HOME_DB_NAME, null, HOME_DB_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets a repeated create run without error; _id numbers rows automatically,
        // while type is the column HomeDBHelper looks rows up by.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOME_DATA + " (_id integer primary key autoincrement, " +
                COLUMN_TYPE + " varchar(20),  " +
                COLUMN_ITEM_DATA + " TEXT )");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }


}
