/*
 * Parcelable copy of a heart rate record passed to the edit screen. Several fields are renamed
 * from the record: bpm becomes value, note becomes notes, time becomes timestamp and label becomes
 * time.
 */
package w7;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传给编辑页的心率记录（extra "heart_info"）
 */
public class HeartRateInfo implements Parcelable {

    public String uuid;
    public int value;
    public String notes;
    public long timestamp;
    public String level;
    public String monthDay;
    /** "HH:mm" */
    public String time;

    public HeartRateInfo(HeartRateRecord record) {
        uuid = record.uuid;
        value = record.bpm;
        notes = record.note;
        timestamp = record.time;
        level = record.level;
        monthDay = record.monthDay;
        time = record.label;
    }

    /**
     * Reads fields in exactly the order and types that writeToParcel writes them. Changing one
     * side without the other shifts every later field.
     */
    protected HeartRateInfo(Parcel in) {
        uuid = in.readString();
        value = in.readInt();
        notes = in.readString();
        timestamp = in.readLong();
        level = in.readString();
        monthDay = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(value);
        dest.writeString(notes);
        dest.writeLong(timestamp);
        dest.writeString(level);
        dest.writeString(monthDay);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild instances and arrays from a parcel.
     */
    public static final Creator<HeartRateInfo> CREATOR = new Creator<HeartRateInfo>() {
        @Override
        public HeartRateInfo createFromParcel(Parcel in) {
            return new HeartRateInfo(in);
        }

        @Override
        public HeartRateInfo[] newArray(int size) {
            return new HeartRateInfo[size];
        }
    };
}
