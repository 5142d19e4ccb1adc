/*
 * Reads, writes and deletes heart rate rows in a local SQLite table through the app database
 * helper; each instance creates its own helper. Reads map cursor columns by index into records,
 * and writes replace any row that has the same uuid.
 */
package w7;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import data.AppDatabase;

/**
 * 心率记录存在应用数据库的心率表中，以 uuid 为主键
 */
public class HeartRemoteSource implements HeartDataSource {

    private final AppDatabase database = new AppDatabase();

    /**
     * 全部记录，按测量时间从早到晚
     */
    public List<HeartRateRecord> queryAll() {
        List<HeartRateRecord> records = new ArrayList<>();
        // The indexes used below follow the order of this projection. The cursor closes when the
        // block ends, and an empty table gives an empty list.
        try (Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_HEART,
                new String[]{"uuid", "level", "month_day", "label", "bpm", "time", "note"},
                null, null, null, null, "time ASC")) {
            while (cursor.moveToNext()) {
                records.add(new HeartRateRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getLong(5), cursor.getString(6)));
            }
        }
        return records;
    }

    public void insert(HeartRateRecord record) {
        ContentValues values = new ContentValues();
        values.put("uuid", record.uuid);
        values.put("level", record.level);
        values.put("month_day", record.monthDay);
        values.put("label", record.label);
        values.put("bpm", record.bpm);
        values.put("time", record.time);
        values.put("note", record.note);
        // CONFLICT_REPLACE removes a row whose key clashes and inserts the new one, so saving an
        // edited record with its old uuid updates that record.
        database.getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_HEART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(HeartRateRecord record) {
        // A uuid with no row deletes nothing.
        database.getWritableDatabase().delete(AppDatabase.TABLE_HEART, "uuid = ?", new String[]{record.uuid});
    }
}
