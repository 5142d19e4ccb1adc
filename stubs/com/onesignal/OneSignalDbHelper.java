// Stand-in for OneSignal's notification database: one SQLite file per process with the notification table.
package com.onesignal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One process-wide helper over an SQLite file whose notification table is made on first open;
 * query and update pass straight through, and upgrades do nothing.
 */
public class OneSignalDbHelper extends SQLiteOpenHelper implements OneSignalDb {
    private static OneSignalDbHelper instance;

    private OneSignalDbHelper(Context context) {
        super(context, "OneSignal.db", null, 1);
    }

    public static synchronized OneSignalDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OneSignalDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, android_notification_id INTEGER, group_id TEXT,"
                + " is_summary INTEGER DEFAULT 0, opened INTEGER DEFAULT 0, dismissed INTEGER DEFAULT 0,"
                + " created_time INTEGER, full_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, args, null, null, orderBy);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }
}
