/*
 * Action that deletes the row matching its record's uuid, using a new data source on each run.
 */
package w7;

import io.reactivex.functions.Action;

/**
 * 按 uuid 删除一条心率记录
 */
public class HeartDeleteTask implements Action {

    private final HeartRateRecord record;

    public HeartDeleteTask(HeartRateRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        new HeartRemoteSource().delete(record);
    }
}
