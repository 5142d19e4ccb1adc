/*
 * One blood pressure reading as stored in blood_record; it is Serializable so it can be passed
 * whole, and getType turns the stored level resource name into localized text.
 */
package data;

import java.io.Serializable;

import app.shared.utils.AppUtils;

/**
 * 一条血压记录
 */
public class BloodRecord implements Serializable {

    public String id;
    public int systolic;
    public int diastolic;
    public int pulse;
    /** 等级的字符串资源名，例如 str_add_normal */
    public String level;
    /** 日期滚轮上的文字 */
    public String date;
    /** "HH:mm" */
    public String time;
    /** 测量时间，毫秒 */
    public long timestamp;
    /** 标签，逗号分隔 */
    public String note;

    /**
     * The order is systolic, diastolic, id, then the rest; RecordDao.queryAll lists its columns in
     * this same order.
     */
    public BloodRecord(int systolic, int diastolic, String id, String level, String date, String time, int pulse,
                       long timestamp, String note) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.id = id;
        this.level = level;
        this.date = date;
        this.time = time;
        this.pulse = pulse;
        this.timestamp = timestamp;
        this.note = note;
    }

    /**
     * 当前语言的等级名称
     */
    public String getType() {
        return AppUtils.getStringResourceByName(level);
    }
}
