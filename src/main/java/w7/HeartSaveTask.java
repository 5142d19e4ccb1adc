/*
 * Action that writes its record through a new data source, replacing any stored row with the same
 * uuid.
 */
package w7;

import io.reactivex.functions.Action;

/**
 * 保存一条心率记录，uuid 相同则替换
 */
public class HeartSaveTask implements Action {

    private final HeartRateRecord record;

    public HeartSaveTask(HeartRateRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        new HeartRemoteSource().insert(record);
    }
}
