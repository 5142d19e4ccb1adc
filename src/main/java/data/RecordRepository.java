/*
 * Wraps RecordDao calls in RxJava types; the database is touched only once a returned value is
 * subscribed to.
 */
package data;

import java.util.ArrayList;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 血压记录仓库：读取在后台线程进行，结果回到主线程；写入和删除由调用方指定线程
 */
public class RecordRepository {

    private final RecordDao dao;

    public RecordRepository(RecordDao dao) {
        this.dao = dao;
    }

    public Single<ArrayList<BloodRecord>> getAllRecords() {
        return Single.fromCallable(dao::queryAll).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable insert(BloodRecord record) {
        // Runs on the subscribing thread unless the caller adds subscribeOn, and every
        // subscription repeats the write.
        return Completable.fromAction(() -> dao.insert(record));
    }

    public Completable delete(BloodRecord record) {
        return Completable.fromAction(() -> dao.delete(record));
    }
}
