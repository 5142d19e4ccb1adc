/*
 * Exposes all heart rate records as a Single. The query runs on the IO scheduler on each
 * subscription, and results are delivered on the main thread.
 */
package w7;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 心率记录仓库：读取在后台线程进行，结果回到主线程
 */
public class HeartRepository {

    public final HeartDataSource remoteDataSourceInstance;

    public HeartRepository(HeartRemoteSource source) {
        this.remoteDataSourceInstance = source;
    }

    public Single<List<HeartRateRecord>> loadRecords() {
        // The cast always holds, because the constructor accepts only a HeartRemoteSource.
        HeartRemoteSource source = (HeartRemoteSource) remoteDataSourceInstance;
        return Single.fromCallable(source::queryAll).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
