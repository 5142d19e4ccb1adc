/*
 * Shows the blood pressure tracker page: a stacked bar chart of every loaded record, a summary
 * panel whose mode the arrow buttons cycle through, and the three newest records as tappable rows.
 * initView binds the views, and initData configures the chart once and installs a RecordsListener
 * on the presenter. Each onResume then queries the repository, and RecordsObserver hands the
 * resulting list to that listener, which rebuilds the chart, the summary and the rows. The records
 * field holds the last loaded list and is shared by the listener and updateSummary; rangeMode
 * holds the summary mode that the arrows step through.
 */
package app.tracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.charts.BarChart;
import com.live.bloodpressure.BloodApplication;
import com.live.bloodpressure.activity.CreateActivity;
import com.live.bloodpressure.activity.HistoryActivity;
import com.live.bloodpressure.base.BaseFragment;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import analytics.Analytics;
import chart.RecordMarkerView;
import chart.YearXAxisRenderer;
import data.BloodRecord;
import app.dialog.RatingDialog;
import app.tag.LabelListFormatter;
import marker.MarkerTypeFormatter;
import util.SpUtils;
import app.shared.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TrackerPageFragment extends BaseFragment implements View.OnClickListener{

    public BarChart barChart;

    public TextView systolicTv;
    public TextView diastolicTv;
    public TextView pulseTv;

    public RelativeLayout hasDataLayout, noDataLayout;

    public ImageView backButton, emptyBackButton;

    public ImageView leftArrow, rightArrow;

    /**
     * Summary mode, kept within -2..2. The values are 1 for maximum, 2 for minimum, -1 for the
     * average of all records, -2 for the average over the last 24 hours, and 0 or any other value
     * for the latest record. The right arrow steps up and wraps from 2 to -2; the left arrow steps
     * down and wraps from -2 to 2.
     */
    public int rangeMode = 0;
    public TextView subTitleTv;

    /**
     * Last list passed to the listener; null until the first load. updateSummary treats its last
     * element as the latest record, and the row list reverses a copy so the newest rows come
     * first.
     */
    public List<BloodRecord> records;

    public TextView historyTv;

    /**
     * One x-axis label per bar index, sized count + 1. A bar's label is month-day, or empty when
     * the bar falls on the same calendar day as the bar before it.
     */
    public String[] xLabels;

    /**
     * Looks up the views from rootView and routes both add buttons, the history link, the arrows
     * and both back buttons to onClick. container, which holds the recent-record rows, is also
     * bound here, so this must run before any records are loaded.
     */
    @Override
    public final void initView() {
        rootView.findViewById(R.id.add_tv).setOnClickListener(this);
        historyTv = rootView.findViewById(R.id.history_tv);
        historyTv.setOnClickListener(this);

        barChart = rootView.findViewById(R.id.chart1);
        hasDataLayout = rootView.findViewById(R.id.has_data_rl);
        noDataLayout = rootView.findViewById(R.id.no_data_rl);
        rootView.findViewById(R.id.empty_add_tv).setOnClickListener(this);
        rightArrow = rootView.findViewById(R.id.right_iv);
        leftArrow = rootView.findViewById(R.id.left_iv);
        rightArrow.setOnClickListener(this);
        leftArrow.setOnClickListener(this);

        subTitleTv = rootView.findViewById(R.id.sub_title_tv);
        systolicTv = rootView.findViewById(R.id.systolic_value_tv);
        diastolicTv = rootView.findViewById(R.id.distolic_value_tv);
        pulseTv = rootView.findViewById(R.id.pulse_value_tv);

        container = rootView.findViewById(R.id.container_ll);

        backButton = rootView.findViewById(R.id.iv_back);
        emptyBackButton = rootView.findViewById(R.id.iv_empty_back);

        backButton.setOnClickListener(this);
        emptyBackButton.setOnClickListener(this);

    }

    /**
     * Sets the chart's fixed appearance once by writing the library's fields directly, then
     * installs the listener that redraws the page for each loaded list.
     */
    @Override
    public final void initData() {

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawBorders(false);

        Description description = new Description();
        description.mEnabled = false;
        barChart.setDescription(description);

        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();

        xAxis.mDrawAxisLine = false;
        xAxis.mTextColor = getResources().getColor(R.color.black);
        leftAxis.mDrawAxisLine = false;
        rightAxis.mDrawAxisLine = false;
        rightAxis.mEnabled = false;

        barChart.setDrawGridBackground(false);
        barChart.setHighlightPerDragEnabled(false);
        xAxis.mDrawGridLines = false;

        // Left-axis grid lines are drawn dashed, with equal on and off lengths of 10.
        leftAxis.mGridDashPathEffect = new DashPathEffect(new float[]{10, 10}, 0f);

        barChart.getDescription().mEnabled = false;

        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);

        xAxis.mPosition = 3;
        xAxis.mDrawGridLines = false;
        // Granularity 1 keeps x labels on whole-number positions, which match the bar indices used
        // as x values below.
        xAxis.mGranularity = 1.0f;
        xAxis.mGranularityEnabled = true;
        xAxis.setLabelCount(20);

        // Five forced labels spread over the custom y range that the listener sets per load, each
        // printed as a whole number.
        leftAxis.setLabelCount(5);
        leftAxis.mForceLabels = true;
        leftAxis.mAxisValueFormatter = new IntAxisFormatter();

        leftAxis.mPosition = 1;
        leftAxis.mTextColor = getResources().getColor(R.color.color_99);

        rightAxis.mEnabled = false;

        barChart.getLegend().mEnabled = false;

        ((TrackerPresenter) presenter).listener = new TrackerPresenter.RecordsListener() {
            // Runs once for each loaded list. It switches between the data and empty layouts,
            // rebuilds the chart from scratch, refreshes the summary, redraws up to three recent
            // rows, and may show the rating dialog once.
            @Override
            public void onRecordsLoaded(List<BloodRecord> listData) {

                records = listData;
                if (listData == null || listData.size() == 0) {
                    hasDataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    hasDataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    // The history link is shown only when there are three or more records.
                    if (listData.size() > 2) {
                        historyTv.setVisibility(View.VISIBLE);
                    }

                    int count = listData.size();

                    xLabels = new String[count + 1];
                    xLabels[0] = "";
                    BloodRecord record;
                    String type;
                    ArrayList<DataSet> dataSets = new ArrayList<>();

                    // 0 means "unset" here. Afterwards min tracks the lowest diastolic value and
                    // max the highest systolic value over all records, and the two together bound
                    // the y axis.
                    int min = 0, max = 0;
                    // The previous record's date starts at 0, which no real date matches, so the
                    // first record always gets a full label and a year label.
                    int preYear = 0, preMonth = 0, preDay = 0;
                    ArrayList<String> yValues = new ArrayList<>(); // year labels, empty while the year is unchanged
                    ArrayList<String> typeList = new ArrayList<>();
                    // Each record becomes its own single-bar data set, so every bar can take the
                    // colour of its own category.
                    for (int i = 0; i < count; i++) {
                        ArrayList<BarEntry> systolicEntry = new ArrayList<>();

                        record = listData.get(i);
                        int diastolic = record.diastolic;
                        int systolic = record.systolic;
                        if (min == 0 || min > diastolic) {
                            min = diastolic;
                        }

                        if (max == 0 || max < systolic) {
                            max = systolic;
                        }
                        /**
                         * xLabel
                         */
                        long time = record.timestamp;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        type = record.getType();

                        // typeList keeps one category per bar index, in the same order the records
                        // are passed to the marker formatter.
                        typeList.add(type);
                        /**
                         * data setting
                         */
                        BarEntry entry = new BarEntry(i, new float[]{diastolic, systolic - diastolic});
                        // The entry just built is stacked: a lower segment equal to the diastolic
                        // value and an upper segment equal to systolic minus diastolic, so the
                        // bar's top sits at the systolic value. For example, 120/80 gives segments
                        // of 80 and 40.
                        entry.f = true;
                        systolicEntry.add(entry);

                        // A record on the same calendar day as the previous one gets a blank
                        // label, so a day with several readings is labelled only once. The month
                        // is 1-based after the +1, so a record on 3 May is labelled 5-3.
                        if (year == preYear && month == preMonth && day == preDay) {
                            xLabels[i] = "";
                        } else {
                            xLabels[i] = month + "-" + day;
                        }

                        // yValues holds the year only on the first bar of each new year and an
                        // empty string on every other bar. YearXAxisRenderer draws these as a
                        // second row of labels.
                        if (year == preYear) {
                            yValues.add("");
                        } else {
                            yValues.add(String.valueOf(year));
                        }
                        BarDataSet systolicDataSet = new BarDataSet(systolicEntry);
                        systolicDataSet.mDrawValues=false;
                        systolicDataSet.mValueColors.clear();
                        systolicDataSet.mValueColors.add(AppUtils.getAppContext().getResources().getColor(R.color.black));
                        int color;
                        // The colour is chosen by comparing the category string with localized
                        // resource strings. An empty type counts as normal, an unmatched type gets
                        // the fallback colour, and any exception during the lookup also gets the
                        // fallback colour.
                        try{
                            if (!TextUtils.isEmpty(type)) {
                                if (type.equals(AppUtils.getAppContext().getResources().getString(R.string.str_add_hypertensive))) {
                                    color = R.color.color_EF;
                                } else if (type.equals(AppUtils.getAppContext().getResources().getString(R.string.str_add_hypertension_2))) {
                                    color = R.color.color_FE7;
                                } else if (type.equals(AppUtils.getAppContext().getResources().getString(R.string.str_add_hypertension_1))) {
                                    color = R.color.color_FE;
                                } else if (type.equals(AppUtils.getAppContext().getResources().getString(R.string.str_add_elevated))) {
                                    color = R.color.color_FF;
                                } else if (type.equals(AppUtils.getAppContext().getResources().getString(R.string.str_add_normal))) {
                                    color = R.color.color_76;
                                } else {
                                    color = R.color.color_48A;
                                }
                            } else {
                                color = R.color.color_76;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            color = R.color.color_48A;
                        }

                        systolicDataSet.setColor(AppUtils.getAppContext().getResources().getColor(color));
                        dataSets.add(systolicDataSet);

                        // This record's date is remembered for the same-day and same-year checks
                        // on the next record.
                        preYear = year;
                        preMonth = month;
                        preDay = day;
                    }

                    BarData barData = new BarData(dataSets);
                    barData.calcMinMax();
                    float barWidth;
                    // Up to 7 records, the bar width grows by 0.1 per record, so 4 records give
                    // 0.4. Beyond that it stays at 0.7, the same value reached at 7 records.
                    if (count <= 7) {
                        barWidth = count * 0.1f;
                    } else {
                        barWidth = 0.7f;
                    }
                    barData.mBarWidth = barWidth;

                    YAxis leftAxis = barChart.getAxisLeft();
                    float preY, nextY;
                    // The y axis runs from 10 below the lowest diastolic value to 10 above the
                    // highest systolic value; readings of 118/76 and 135/88 give 66 to 145. The
                    // range is computed again after the maximum is set, so it reflects both new
                    // bounds.
                    preY = min - 10;
                    nextY = max + 10;
                    leftAxis.mCustomAxisMin = true;
                    leftAxis.mAxisMinimum = preY;
                    leftAxis.mAxisRange = Math.abs(leftAxis.mAxisMaximum - preY);
                    leftAxis.mCustomAxisMax = true;
                    leftAxis.mAxisMaximum = nextY;
                    leftAxis.mAxisRange = Math.abs(nextY - preY);

                    barChart.setData(barData);

                    /**
                     * layout setting
                     */
                    barChart.setRenderer(new BarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
                    //xLabel
                    barChart.setVisibleXRangeMaximum(7);

                    // The index formatter maps bar i to xLabels[i].
                    XAxis xAxis = barChart.getXAxis();
                    xAxis.mAxisValueFormatter = new IndexAxisValueFormatter(xLabels);


                    //year labels
                    barChart.setXAxisRenderer(new YearXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(YAxis.AxisDependency.LEFT), new LabelListFormatter(yValues)));

                    /**
                     * click setting
                     */
                    MarkerView mv = new RecordMarkerView(barChart.getContext(), new MarkerTypeFormatter(barChart,typeList,3));
                    // Set the marker to the chart
                    mv.setChartView(barChart);
                    barChart.setMarker(mv);

                    // Data, chart and view are refreshed in this order once all the setup above is
                    // done. The view then scrolls to the end, so the newest bars show first, at
                    // most seven at a time.
                    barData.notifyDataChanged();
                    barChart.notifyDataSetChanged();
                    barChart.invalidate();
                    barChart.moveViewToX(count);

                }

                // The summary is refreshed for empty lists too. With no records it only changes
                // the subtitle and leaves the previous numbers on screen.
                updateSummary();

                // Rows are rebuilt only when there are records and the fragment still has a
                // context.
                if (records != null && records.size() != 0 && getContext() != null) {
                    int recordSize = records.size();
                    container.removeAllViews();
                    // A reversed copy is used so that records keeps its load order for the chart
                    // and updateSummary. The first three entries of the copy are the newest
                    // records.
                    List<BloodRecord> reversed = new ArrayList<>(records);
                    Collections.reverse(reversed);
                    for (int i = 0; i < Math.min(recordSize, 3); i++) {
                        BloodRecord record = reversed.get(i);

                        String type = record.getType();
                        String tag = record.note;
                        String pulse = record.pulse + "";
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_history, null);

                        TextView typeTv = view.findViewById(R.id.type_tv);

                        LinearLayout itemLayout = view.findViewById(R.id.item);
                        itemLayout.setBackgroundResource(R.drawable.rectangle_white_20);
                        TextView highTv = view.findViewById(R.id.high_tv);
                        TextView lowTv = view.findViewById(R.id.low_tv);
                        TextView detailTv = view.findViewById(R.id.detail_tv);
                        TextView noteTv = view.findViewById(R.id.note_tv);
                        View rectView = view.findViewById(R.id.view_rect);
                        View circleView = view.findViewById(R.id.view_circle);

                        highTv.setText(String.valueOf(record.systolic));
                        lowTv.setText(String.valueOf(record.diastolic));
                        typeTv.setText(type);
                        circleView.setBackgroundResource(AppUtils.getLevelCircleRes(record.level));
                        rectView.setBackgroundResource(AppUtils.getHistoryIconRes(type));
                        // The detail line joins the formatted date, the record's time field and
                        // the pulse with commas and appends BPM, so a pulse of 72 ends in
                        // ",72BPM".
                        String detail = AppUtils.getDateFormat().format(new Date(record.timestamp))+ ","+ record.time +"," + pulse + "BPM";
                        detailTv.setText(detail);
                        if (TextUtils.isEmpty(tag)) {
                            noteTv.setVisibility(View.GONE);
                        } else {
                            noteTv.setVisibility(View.VISIBLE);
                            noteTv.setText(AppUtils.formatNote(tag));
                        }

                        // Tapping a row opens the editor for that row's record.
                        itemLayout.setOnClickListener(new HistoryItemClickListener(TrackerPageFragment.this, record));
                        container.addView(view);
                    }

                    // A "see all" row is added only when there are more records than the three
                    // shown.
                    if (recordSize > 3) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_all_history, null);
                        view.findViewById(R.id.all_history_ll).setOnClickListener(new HistoryMoreClickListener(TrackerPageFragment.this));
                        container.addView(view);
                    }

                }
                if (records != null && records.size() != 0) {


                    // The rating dialog appears at most once. The flag is stored even when no
                    // activity is available, so a detached fragment skips the dialog for good.
                    if (!(boolean) SpUtils.get(BloodApplication.instance, "has_show_health_dialog", false)) {
                        if (getActivity() != null) {
                            RatingDialog.Builder builder = new RatingDialog.Builder(getActivity());
                            RatingDialog dialog = new RatingDialog(builder);
                            dialog.show();
                        }
                        SpUtils.put(BloodApplication.instance, "has_show_health_dialog", true);

                    }
                }
            }

        };

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trackerpage;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TrackerPresenter();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Both add buttons open the create screen but log different analytics events.
            case R.id.add_tv: {
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, CreateActivity.class));
                    }
                }
                Analytics.logEvent("add_click", null);
            }
            break;
            case R.id.empty_add_tv: {
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, CreateActivity.class));
                    }
                }

                Analytics.logEvent("first_add_click", null);
            }
            break;
            case R.id.history_tv: {
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), HistoryActivity.class));
                }
            }
            break;
            // Each arrow press recomputes the summary right away from the already loaded records,
            // without a new query.
            case R.id.right_iv: {
                if (rangeMode == 2) {
                    rangeMode = -2;
                } else {
                    rangeMode++;
                }
                updateSummary();
            }
            break;
            case R.id.left_iv: {

                if (rangeMode == -2) {
                    rangeMode = 2;
                } else {
                    rangeMode--;
                }

                updateSummary();
            }
            break;
            // Either back button closes the host activity; nothing happens when the fragment is
            // detached.
            case R.id.iv_back:
            case R.id.iv_empty_back: {
                if (getActivity() == null) return;
                getActivity().finish();
            }
            break;
        }

    }

    /**
     * Fills the subtitle and the three value labels from records according to rangeMode. It is
     * called after each load and after each arrow press. Averages use integer division and
     * truncate, so systolic values of 120 and 125 average to 122.
     */
    public final void updateSummary() {

        if (rangeMode == 1) {
            subTitleTv.setText(R.string.str_tracker_max);
            if (records == null || records.size() == 0) return;
            // Maxima start at 0 and are raised by any larger value.
            int maxSystolic = 0;
            int maxDiastolic = 0;
            int maxPulse = 0;
            for (int i = 0; i < records.size(); i++) {
                BloodRecord record = records.get(i);
                int systolic = record.systolic;
                int diastolic = record.diastolic;
                int pulse = record.pulse;
                if (systolic > maxSystolic) {
                    maxSystolic = systolic;
                }

                if (diastolic > maxDiastolic) {
                    maxDiastolic = diastolic;
                }

                if (pulse > maxPulse) {
                    maxPulse = pulse;
                }
            }
            systolicTv.setText(String.valueOf(maxSystolic));
            diastolicTv.setText(String.valueOf(maxDiastolic));
            pulseTv.setText(String.valueOf(maxPulse));

        } else if (rangeMode == 2) {
            subTitleTv.setText(R.string.str_tracker_min);
            if (records == null || records.size() == 0) return;
            // 0 marks "no value yet", so the first record always sets each minimum.
            int minSystolic = 0;
            int minDiastolic = 0;
            int minPulse = 0;
            for (int i = 0; i < records.size(); i++) {
                BloodRecord record = records.get(i);
                int systolic = record.systolic;
                int diastolic = record.diastolic;
                int pulse = record.pulse;
                if (systolic < minSystolic || minSystolic == 0) {
                    minSystolic = systolic;
                }

                if (diastolic < minDiastolic || minDiastolic == 0) {
                    minDiastolic = diastolic;
                }

                if (pulse < minPulse || minPulse == 0) {
                    minPulse = pulse;
                }
            }
            systolicTv.setText(String.valueOf(minSystolic));
            diastolicTv.setText(String.valueOf(minDiastolic));
            pulseTv.setText(String.valueOf(minPulse));
        } else if (rangeMode == -1) {
            subTitleTv.setText(R.string.str_tracker_average);
            if (records != null && records.size() != 0) {
                int allSystolic = 0;
                int allDiastolic = 0;
                int allPulse = 0;
                for (int i = 0; i < records.size(); i++) {
                    BloodRecord record = records.get(i);
                    int systolic = record.systolic;
                    int diastolic = record.diastolic;
                    int pulse = record.pulse;
                    allSystolic += systolic;
                    allPulse += pulse;
                    allDiastolic += diastolic;
                }

                systolicTv.setText(String.valueOf(allSystolic / records.size()));
                diastolicTv.setText(String.valueOf(allDiastolic / records.size()));
                pulseTv.setText(String.valueOf(allPulse / records.size()));
            }

        } else if (rangeMode == -2) {

            // Only records less than 24 hours old count, measured back from the current time
            // rather than from midnight. If none qualify, each label shows "-".
            if (records != null && records.size() != 0) {
                int size = 0;
                int allSystolic = 0;
                int allDiastolic = 0;
                int allPulse = 0;
                for (int i = 0; i < records.size(); i++) {
                    BloodRecord record = records.get(i);
                    long time = record.timestamp;
                    long current = System.currentTimeMillis();
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, which is within int range before it is
                    // widened for the long comparison.
                    if (current - time < 24 * 60 * 60 * 1000) {
                        int systolic = record.systolic;
                        int diastolic = record.diastolic;
                        int pulse = record.pulse;
                        allSystolic += systolic;
                        allDiastolic += diastolic;
                        allPulse += pulse;
                        size++;
                    }
                }
                systolicTv.setText(size == 0 ? "-" : String.valueOf(allSystolic / size));
                diastolicTv.setText(size == 0 ? "-" : String.valueOf(allDiastolic / size));
                pulseTv.setText(size == 0 ? "-" : String.valueOf(allPulse / size));
            }
            subTitleTv.setText(R.string.str_tracker_today_average);
        } else {
            // Mode 0 and any other value show the last record in the list.
            if (records != null && records.size() != 0) {
                int size = records.size();

                BloodRecord record = records.get(size - 1);
                int systolic = record.systolic;
                int diastolic = record.diastolic;
                int pulse = record.pulse;

                systolicTv.setText(String.valueOf(systolic));
                diastolicTv.setText(String.valueOf(diastolic));
                pulseTv.setText(String.valueOf(pulse));
            }
            subTitleTv.setText(R.string.str_tracker_today_latest);
        }
    }

    /**
     * Reloads records every time the page resumes, so the chart and rows reflect changes made on
     * other screens. The observer routes the result to the listener set in initData.
     */
    @Override
    public final void onResume() {
        super.onResume();

        TrackerPresenter trackerPresenter = (TrackerPresenter) presenter;
        trackerPresenter.dataModel.getAllRecords().subscribe(new RecordsObserver(trackerPresenter));
    }

    // Formats axis values as whole numbers.
    public static final class IntAxisFormatter implements ValueFormatter {

        /**
         * The cast truncates toward zero, so 87.9 prints as 87 and -0.5 prints as 0.
         */
        @Override
        public final String getFormattedValue(float value) {
            return ((int) value) + "";
        }


    }

    /**
     * Holds the recent-record rows and the optional "see all" row, cleared and refilled on each
     * non-empty load.
     */
    public LinearLayout container;
}
