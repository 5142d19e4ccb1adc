/*
 * Shows heart rate records as a bar chart and a list, with buttons to add or measure and a link to
 * the full history. initView finds the views and, when the screen was opened from a measurement,
 * handles the result ad. initData then starts the record load through HeartRateRecordObserver,
 * configures the chart and registers with HeartRateNotifier, so any later save, delete or
 * measurement reloads the data. The registration lasts until onDestroyView.
 */
package com.live.heartrate;

import android.content.Context;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.live.bloodpressure.MainActivity;
import com.live.bloodpressure.base.BaseFragment;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import ads.AdManager;

import analytics.Analytics;

import app.tracker.TrackerPageFragment.IntAxisFormatter;


import app.tag.HeartRateRecordObserver;
import app.tag.ResourceHelper;

import w7.HeartRemoteSource;
import w7.HeartRepository;


public class HeartRateRecordFragment extends BaseFragment  implements View.OnClickListener {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public RecordAdapter adapter;
    public LTHeartCombinationBtnView combinationBtn;
    public BarChart chart;
    /**
     * Source of the record list; loadRecords is subscribed to once at start and again on every
     * change notice.
     */
    public final HeartRepository dataManager = new HeartRepository(new HeartRemoteSource());

    public TextView historyText;
    public static final int DEFAULT_INDEX = 0;
    public String[] labels;

    /**
     * Set only through the one-argument constructor; when true, initView shows or loads the result
     * ad.
     */
    public boolean fromMeasure = false;


    public HeartRateRecordFragment(boolean _fromMeasure){
        fromMeasure = _fromMeasure;
    }

    public HeartRateRecordFragment() {
    }

    @Override
    public final int getLayoutId() {
        return com.mgc.blood.pressureapp.R.layout.act_heart_rate_record;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initData() {
        // Starts the first load and registers for change notices; the matching removal is in
        // onDestroyView. Every view used below must already have been found by initView.
        dataManager.loadRecords().subscribe(new HeartRateRecordObserver(this));
        HeartRateNotifier.getInstance().addListener(stateListener);

        combinationBtn.setCombinationClickListener(new CombinationClickHandler(this));

        adapter.listener = new RecordAdapter.ItemListener() {
        };


        chart.setDrawBarShadow(false);//是否在柱形图的顶部绘制阴影
        chart.setDrawValueAboveBar(true);//顶部数字是显示在顶部还是Bar内。

        chart.setDrawBorders(false);//是否绘制边框

        Description description = new Description();
        description.mEnabled = false;//是否显示描述
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        xAxis.mDrawAxisLine = false;//是否显示X轴坐标线
        xAxis.mTextColor = ResourceHelper.getInstance().getColor(R.color.black);

        leftAxis.mDrawAxisLine = false;//是否显示Y轴坐标线
        rightAxis.mDrawAxisLine = false;

        rightAxis.mEnabled = false;//是否绘制Y轴



        chart.setDrawGridBackground(false);//是否绘制网格背景
        chart.setHighlightPerDragEnabled(false);//设置每个Bar是否允许拖动高亮。（拖动时）
        xAxis.mDrawGridLines = false;//是否绘制X轴网格线


        // Draws the left-axis grid lines dashed, 10 px on and 10 px off, starting at phase 0.
        leftAxis.mGridDashPathEffect = new DashPathEffect(new float[]{10, 10},0);
        chart.getDescription().mEnabled = false;
        chart.setPinchZoom(false);//设置缩放开关
        chart.setScaleEnabled(false);
        xAxis.mPosition = 3;
        xAxis.mDrawGridLines = false;
        // A granularity of 1 keeps x-axis labels at whole steps, so fractional positions are never
        // labelled.
        xAxis.mGranularity = 1f;
        xAxis.mGranularityEnabled = true;

        xAxis.setLabelCount(20);
        // With mForceLabels set, the left axis shows exactly 5 labels rather than treating 5 as an
        // upper bound.
        leftAxis.setLabelCount(5);
        leftAxis.mForceLabels = true;

        leftAxis.mAxisValueFormatter = new IntAxisFormatter();
        leftAxis.mPosition = 1;
        leftAxis.mTextColor = ResourceHelper.getInstance().getColor(com.mgc.blood.pressureapp.R.color.color_99);
        rightAxis.mEnabled = false;

        chart.getLegend().mEnabled = false;

    }



    @Override
    public final void initView() {

        backButton = (ImageView) rootView.findViewById(com.mgc.blood.pressureapp.R.id.left_iv);
        backButton.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(com.mgc.blood.pressureapp.R.id.recycler_view);
        //不让控件自己处理滑动事件，而是让父Scroll控件处理
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

        chart = (BarChart) rootView.findViewById(com.mgc.blood.pressureapp.R.id.chart1);
        combinationBtn = (LTHeartCombinationBtnView) rootView.findViewById(com.mgc.blood.pressureapp.R.id.lt_combination_btn_view);

        historyText = (TextView) rootView.findViewById(com.mgc.blood.pressureapp.R.id.tv_history);
        historyText.setOnClickListener(this);

        LinearLayout mLinearLayout = (LinearLayout) rootView.findViewById(com.mgc.blood.pressureapp.R.id.ll_ad);

        // Only when opened from a measurement: a ready ad is shown at once. Otherwise a load is
        // started unless one is already running, and the missed showing is logged.
        if (fromMeasure){
            AdManager adManager = AdManager.Holder.INSTANCE;
            if (adManager.loaded){
                adManager.show("heart_info_result");
            }else {
                if (adManager.loading == false){
                    adManager.load(getActivity());
                }
                Analytics.logEvent("show_failed_measure_result", null);
            }

        }

    }

    @Override
    public final void onClick(View v) {

        // Back closes the hosting activity, but only while the fragment is still attached.
        if (v == backButton) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }else if (v == historyText) {
            // History opens as a separate activity after the page view is logged.
            Context context = getContext();

            int i = HeartHistoryAct.DEFAULT_INDEX;
            Analytics.logEvent("history_heart_page_show", null);
            context.startActivity(new Intent(context, HeartHistoryAct.class));

        }

    }


    /**
     * Reloads the records whenever heart records change elsewhere.
     */
    public final HeartRateNotifier.StateListener stateListener = new HeartRateNotifier.StateListener() {
        @Override
        public void onStateChanged(boolean add) {
            // Every notice, whether add is set or not, reloads the records through a fresh
            // observer.
            dataManager.loadRecords().subscribe(new HeartRateRecordObserver(HeartRateRecordFragment.this));
            // A new measurement brings the heart tab to the front.
            if (add && getActivity() != null) {
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("page", 2));
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The notifier is process-wide, so dropping the listener here stops it from reloading or
        // starting activities for a view that is gone. It also stops the notifier from keeping
        // this fragment reachable.
        HeartRateNotifier.getInstance().removeListener(stateListener);
    }

    /**
     * The combination button's listener: the add and measure clicks open their screens from this
     * fragment.
     */
    public static final class CombinationClickHandler implements LTHeartCombinationBtnView.CombinationClickListener {
        public final HeartRateRecordFragment fragment;

        public CombinationClickHandler(HeartRateRecordFragment fragment) {
            this.fragment = fragment;
        }
    }
}
