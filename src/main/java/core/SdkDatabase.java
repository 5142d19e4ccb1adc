/*
 * SQLite helper for template.db at schema version 1, whose single table holds one row per template
 * id. The four wrappers open the database on every call and pass their arguments straight to
 * SQLiteDatabase.
 */
package core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The template database: table template_diff_new.
 */
public class SdkDatabase extends SQLiteOpenHelper {

    public SdkDatabase(Context context) {
        super(context, "template.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE template_diff_new (id TEXT PRIMARY KEY, rit TEXT, md5 TEXT, url TEXT, data TEXT,"
                + " version TEXT, update_time INTEGER)");
    }

    /**
     * Empty, so raising the version number would leave the schema untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller must close the returned cursor; TemplateManager.reload does so with
     * try-with-resources.
     */
    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, args, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    /**
     * Returns the new row id, or -1 on failure such as a duplicate id, since no conflict rule is
     * given.
     */
    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }
}
