/*
 * One stored heart rate reading, filled column for column by the local data source and copied into
 * the parcelable form for editing.
 */
package w7;

/**
 * 一条心率记录
 */
public class HeartRateRecord {

    public String uuid;
    /** 等级 "0" 偏低，"1" 正常，"2" 偏快 */
    public String level;
    /** 日期滚轮上的文字 */
    public String monthDay;
    /** "HH:mm" */
    public String label;
    public int bpm;
    /** 测量时间，毫秒 */
    public long time;
    /** 标签，逗号分隔 */
    public String note;

    public HeartRateRecord() {
    }

    /**
     * The arguments follow the column order the data source reads.
     */
    public HeartRateRecord(String uuid, String level, String monthDay, String label, int bpm, long time, String note) {
        this.uuid = uuid;
        this.level = level;
        this.monthDay = monthDay;
        this.label = label;
        this.bpm = bpm;
        this.time = time;
        this.note = note;
    }
}
