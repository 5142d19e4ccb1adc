/*
 * Blocking access to the blood_record table through its own AppDatabase helper; RecordRepository
 * wraps these calls in RxJava types. insert writes every field, delete matches on id alone, and
 * queryAll reads all rows back into records.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 血压记录的读写
 */
public class RecordDao {

    private final AppDatabase database = new AppDatabase();

    public void insert(BloodRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.id);
        values.put("systolic", record.systolic);
        values.put("diastolic", record.diastolic);
        values.put("pulse", record.pulse);
        values.put("level", record.level);
        values.put("date", record.date);
        values.put("time", record.time);
        values.put("timestamp", record.timestamp);
        values.put("note", record.note);
        // CONFLICT_REPLACE makes an insert with an existing id overwrite that row, so editing a
        // record also goes through insert.
        database.getWritableDatabase()
                .insertWithOnConflict(AppDatabase.TABLE_BLOOD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(BloodRecord record) {
        // Only the id is used; a record with no matching row deletes nothing.
        database.getWritableDatabase()
                .delete(AppDatabase.TABLE_BLOOD, "id = ?", new String[]{record.id});
    }

    /**
     * 全部记录，按测量时间从早到晚
     */
    public ArrayList<BloodRecord> queryAll() {
        ArrayList<BloodRecord> records = new ArrayList<>();
        // Columns are listed in constructor order, so indexes 0 to 8 line up with its parameters;
        // try-with-resources closes the cursor, and an empty table gives an empty list.
        try (Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_BLOOD,
                new String[]{"systolic", "diastolic", "id", "level", "date", "time", "pulse", "timestamp", "note"},
                null, null, null, null, "timestamp ASC")) {
            while (cursor.moveToNext()) {
                records.add(new BloodRecord(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getLong(7), cursor.getString(8)));
            }
        }
        return records;
    }
}
