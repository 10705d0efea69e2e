/*
 * Caches string payloads in the home_data table, keyed by a type string, and runs every read and
 * write on a shared pool of four threads. getInstance hands out one shared object. insert replaces
 * a type's row, and query reads the first matching row and posts the parsed value to the main
 * looper through the handler. Both background tasks pair openDatabase with closeDatabase, whose
 * shared counter keeps one connection open while any task is using it.
 */
package com.welvefen.wunews.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeDBHelper {

    /**
     * insert and query share this pool, so up to four tasks can touch the database at once; that
     * is why opening and closing are reference counted.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    private static HomeDBHelper instance;

    private Handler handler;
    public Context context;
    public DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Number of callers holding db right now: only the step from zero to one opens it, and only
     * the step from one back to zero closes it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();


    private HomeDBHelper(Context context) {

        this.context = context;
        dbHelper = new DatabaseHelper(context);
        // Bound to the main looper, so listener callbacks run on the main thread no matter which
        // pool thread read the row.
        handler = new Handler(context.getMainLooper());
    }


    /**
     * synchronized so that two first callers cannot build two instances; later calls ignore their
     * context and return the first instance.
     */
    public static synchronized HomeDBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new HomeDBHelper(context);
        }

        return instance;
    }

    /**
     * Replaces the cached value for type by deleting that type's rows before inserting the new
     * one, in one transaction. It runs off the calling thread, and failures are only printed.
     */
    public void insert(final String data, final String type) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = openDatabase();
                    // One transaction, so that two inserts for the same type can't both delete
                    // before either inserts.
                    db.beginTransaction();
                    try {
                        db.delete(DatabaseHelper.TABLE_HOME_DATA, DatabaseHelper.COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(DatabaseHelper.COLUMN_TYPE, type);
                        contentValues.put(DatabaseHelper.COLUMN_ITEM_DATA, data);
                        db.insert(DatabaseHelper.TABLE_HOME_DATA, null, contentValues);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    closeDatabase();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public <T> void query(final String type, final QueryListener<T> listener, final Class<T> tClass) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the first matching row is used; when no row matches, the listener is never
                // called, so a cache miss produces no callback.
                SQLiteDatabase db = openDatabase();
                final Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.TABLE_HOME_DATA + " where " + DatabaseHelper.COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)});
                if (cursor != null && cursor.moveToFirst()) {
                    LogUtil.e("query cache:"+cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ITEM_DATA)));
                    if (listener != null) {
                        // Read in the background task, so that the cursor and the database can
                        // be closed before the posted runnable runs.
                        final String content = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ITEM_DATA));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the main thread, after the background task has
                                // already closed the cursor.
                                listener.querySuccess(JsonUtils.parseJson(content,tClass));
                            }
                        });
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                closeDatabase();
            }
        });
    }


    /**
     * Each call must be matched by exactly one closeDatabase. Example: two tasks open, the counter
     * goes to 1 then 2 with a single getWritableDatabase, the first close drops it to 1 and leaves
     * db open, and the second drops it to 0 and closes it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            db = dbHelper.getWritableDatabase();
        }
        return db;
    }

    /**
     * Shares the instance lock with openDatabase, so a close at zero cannot interleave with a
     * reopen at one.
     */
    public synchronized void closeDatabase() {
        try {
            if(mOpenCounter.decrementAndGet() == 0) {
                // Closing database
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
