/*
 * Lists every stored heart-rate record on its own screen. Records come from a repository backed by
 * a remote source, and the result is handed to HeartHistoryCallback. A listener on the shared
 * HeartRateNotifier reloads on any record change; it is added in initData and removed in
 * onDestroy. Rows are built by borrowing the home list's RecordAdapter so both screens show
 * records the same way.
 */
package com.live.heartrate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import java.util.ArrayList;
import java.util.List;

import w7.HeartRemoteSource;
import w7.HeartRepository;

/**
 * All heart-rate records, newest first, as record rows. Reloads whenever heart records change.
 */
public class HeartHistoryAct extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public HistoryAdapter adapter;
    public final HeartRepository repository = new HeartRepository(new HeartRemoteSource());

    /**
     * Reloads on both additions and removals; the flag is ignored.
     */
    public final HeartRateNotifier.StateListener stateListener = new HeartRateNotifier.StateListener() {
        @Override
        public void onStateChanged(boolean add) {
            load();
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.act_heart_history;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        // Registered before the first load so a change made during loading still triggers another
        // load.
        HeartRateNotifier.getInstance().addListener(stateListener);
        load();
    }

    public final void load() {
        repository.loadRecords().subscribe(new HeartHistoryCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeartRateNotifier.getInstance().removeListener(stateListener);
    }

    /**
     * Binds each record with the home list's record row.
     */
    public static final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Raw record objects, one per row; each is wrapped as a record item only when bound.
         */
        public List list = new ArrayList();
        private final RecordAdapter rows = new RecordAdapter();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the record row type of the home list, whatever the view type.
            return rows.onCreateViewHolder(parent, 0);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The helper adapter is given a one-item list for each bind, so binding its position 0
            // fills this holder with the record at this position; kind 1 marks it as a record row.
            rows.items = new ArrayList<>();
            rows.items.add(new RecordAdapter.RecordItem(list.get(position), 1));
            rows.onBindViewHolder(holder, 0);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
