/*
 * Stores search keywords in SQLite through SqliteHelper. Inserting first deletes any row with the
 * same name, so each keyword keeps only its newest row. Reading orders rows by id, descending.
 * deleteAllRecords empties the table.
 */
package com.welvefen.wunews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类描述：搜索记录，新的在前，同一关键词只留最新一条
 */
public class SearchRecordDBHelper {

    private final SqliteHelper mHelper;

    public SearchRecordDBHelper(Context context) {
        mHelper = new SqliteHelper(context);
    }

    public void insertRecord(String keyword) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deleting before inserting means a repeated keyword appears once, at the place its new
        // row takes in the id order.
        db.delete(SqliteHelper.SEARCH_RECORD_TABLE, "name = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("name", keyword);
        // timers holds the insert time in milliseconds as text. getRecordsList does not read it.
        values.put("timers", String.valueOf(System.currentTimeMillis()));
        db.insert(SqliteHelper.SEARCH_RECORD_TABLE, null, values);
    }

    public List<String> getRecordsList() {
        List<String> records = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(SqliteHelper.SEARCH_RECORD_TABLE,
                new String[]{"name"}, null, null, null, null, "id desc");
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public void deleteAllRecords() {
        // A null where-clause deletes every row.
        mHelper.getWritableDatabase().delete(SqliteHelper.SEARCH_RECORD_TABLE, null, null);
    }
}
