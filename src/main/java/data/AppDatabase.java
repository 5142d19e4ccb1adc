/*
 * SQLite helper for blood_pressure.db at schema version 1; onCreate builds both record tables on
 * first open, and RecordDao uses the table name constants.
 */
package data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.live.bloodpressure.BloodApplication;

/**
 * 应用数据库：血压记录表和心率记录表
 */
public class AppDatabase extends SQLiteOpenHelper {

    public static final String TABLE_BLOOD = "blood_record";
    public static final String TABLE_HEART = "heart_record";

    public AppDatabase() {
        super(BloodApplication.instance, "blood_pressure.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matches BloodRecord's fields; id is the primary key that RecordDao's
        // replace-on-conflict insert relies on.
        db.execSQL("CREATE TABLE " + TABLE_BLOOD + " (id TEXT PRIMARY KEY, systolic INTEGER, diastolic INTEGER,"
                + " pulse INTEGER, level TEXT, date TEXT, time TEXT, timestamp INTEGER, note TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_HEART + " (uuid TEXT PRIMARY KEY, level TEXT, month_day TEXT, label TEXT,"
                + " bpm INTEGER, time INTEGER, note TEXT)");
    }

    /**
     * Empty, so a version bump would change neither table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
