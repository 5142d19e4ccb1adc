/*
 * Counter record that AdManager stores as JSON and reads back.
 */
package ads;

/**
 * 广告展示记录：type 1 开屏，2 插屏；当天展示次数与上次展示时间
 */
public class AdShowRecord {

    public int type;
    public int count;
    public long lastShow;

    public AdShowRecord(int type) {
        this.type = type;
    }
}
