// Stand-in for OneSignal's notification database (obfuscated name): one SQLite file per process with the notification table.
package com.onesignal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class s3_2 extends SQLiteOpenHelper implements r3_2 {
    private static s3_2 instance;

    private s3_2(Context context) {
        super(context, "OneSignal.db", null, 1);
    }

    public static synchronized s3_2 e(Context context) {
        if (instance == null) {
            instance = new s3_2(context.getApplicationContext());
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

    public Cursor p(String table, String[] columns, String selection, String[] args, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, args, null, null, orderBy);
    }

    public int x(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }
}
