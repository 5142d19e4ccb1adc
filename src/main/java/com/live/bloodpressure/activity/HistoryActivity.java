/*
 * Shows the stored blood-pressure records in a RecyclerView list, plus a native ad slot. initData
 * wires the adapter and sets the view model's callback, which reverses each loaded list and hands
 * it to the adapter. onResume asks the view model's repository for all records each time the
 * screen comes to the front, so the list is refreshed after returning from other screens. The ad
 * unit id comes from a cloud config JSON string stored in preferences, and the same id is used
 * both to load the ad and to recycle it in onDestroy.
 */
package com.live.bloodpressure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.callbacks.HistoryAdListener;
import app.ui.callbacks.HistoryDataCallback;
import app.ui.callbacks.HistoryLoadObserver;
import app.ui.callbacks.HistoryViewModel;

import adapter.HistoryAdapter;

import analytics.Analytics;

import data.BloodRecord;
import model.CloudConfig;

import util.JsonUtils;
import util.SpUtils;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public final String TAG = "HistoryActivity";
    public RecyclerView recyclerView;
    public FrameLayout adLayout;

    public List<BloodRecord> historyList = new ArrayList<BloodRecord>();
    public HistoryAdapter adapter;
    public CloudConfig adConfig;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new HistoryViewModel();
    }

    @Override
    public final void initData() {
        adapter = new HistoryAdapter();
        // The adapter starts with the empty historyList so it has data before the first load
        // arrives.
        adapter.data = historyList;
        adapter.listener = new HistoryAdapter.OnItemListener() {
        };
        recyclerView.setAdapter(adapter);
        HistoryViewModel viewModel = (HistoryViewModel) presenter;
        viewModel.listener = new HistoryDataCallback() {
            @Override
            public void onRecordsLoaded(List<BloodRecord> records) {
                if (records == null || records.size() == 0) {
                    historyList = new ArrayList<>();
                } else {
                    // Reverses the loaded list in place, so [r1, r2, r3] is shown as [r3, r2, r1].
                    Collections.reverse(records);
                    historyList = records;
                }
                adapter.data = records;
                adapter.notifyDataSetChanged();
            }
        };
        // Config is optional: with no stored JSON, adConfig stays null and no ad is loaded here or
        // recycled in onDestroy.
        String cloudConfigStr = (String) SpUtils.get(this, "cloudConfig","");
        if(!TextUtils.isEmpty(cloudConfigStr)){
            adConfig = JsonUtils.fromJson(cloudConfigStr,CloudConfig.class);
        }
        if(adConfig!=null){
            String id = adConfig.historyNativeId;
            // HistoryAdListener is given this activity and the unit id, and is wrapped by
            // AdListener for the SDK call.
            AdListener adListener = new AdListener(new HistoryAdListener(this,id));
            SdkManager.getInstance().loadNative(id,this,adListener);
        }
        Analytics.logEvent("history_page_show",null);
    }

    @Override
    public final void initView() {
        ImageView backIv = (ImageView)findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(adConfig!=null){
            // Recycles the native ad by the same id used in initData, releasing it along with the
            // screen.
            String id = adConfig.historyNativeId;
            SdkManager.getInstance().recycleNativeAd(id);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        HistoryViewModel viewModel = (HistoryViewModel) presenter;
        // Runs on every resume, not just once; results go to a HistoryLoadObserver built around
        // this view model, which holds the callback set in initData.
        viewModel.repository.getAllRecords().subscribe(new HistoryLoadObserver(viewModel));
    }

}
