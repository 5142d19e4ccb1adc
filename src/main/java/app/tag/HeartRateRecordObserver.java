/*
 * Turns a list of heart rate records into the fragment's recent list and a scrollable stacked bar
 * chart. The list is built from the reversed result. With three or more records it keeps the first
 * three and appends a footer item, and the history text shows. The result is reversed again before
 * the chart pass, which restores the input order. Each record gets its own data set so each bar
 * can carry its level's color, and date labels, year labels and marker texts are built at the same
 * index as the bars.
 */
package app.tag;

import android.content.res.Resources;
import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.live.heartrate.HeartRateRecordFragment;
import com.live.heartrate.RecordAdapter;
import com.mgc.blood.pressureapp.R;

import chart.YearXAxisRenderer;
import chart.RecordMarkerView;
import marker.MarkerTypeFormatter;
import w7.HeartRateRecord;
import app.observer.CallbackObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Receives heart rate records, fills the recent list in the adapter, and builds the bar chart with
 * one bar per record. A null or empty result empties the list and the chart and hides the history
 * text.
 */
public final class HeartRateRecordObserver extends CallbackObserver {
    public final HeartRateRecordFragment activity;

    @Override
    public final void onError(Throwable throwable) {
        // Failures are only logged; the list and chart keep their previous contents.
        Log.d("HeartRateRecordAct", "onFailed: " + throwable.toString());
    }

    @Override
    public final void onSuccess(Object result) {
        List<HeartRateRecord> records = (List<HeartRateRecord>) result;
        HeartRateRecordFragment fragment = this.activity;
        RecordAdapter recordAdapter = fragment.adapter;
        if (records != null && records.size() != 0) {
            // Reverses the caller's list in place; the second reverse at the chart step puts it
            // back in its original order.
            Collections.reverse(records);
            recordAdapter.items.clear();
            for (int index = 0; index < records.size(); index++) {
                recordAdapter.items.add(new RecordAdapter.RecordItem(records.get(index), 1));
            }
            // Keeps a subList view of the first three items; adding the footer through that view
            // also inserts it into the backing list at index 3. For example, five records end up
            // as three record rows plus one footer of type 2.
            if (recordAdapter.items.size() >= 3) {
                List<RecordAdapter.RecordItem> allItems = recordAdapter.items;
                recordAdapter.items = allItems.subList(0, 3);
                recordAdapter.items.add(new RecordAdapter.RecordItem(new HeartRateRecord(), 2));
            }
            recordAdapter.notifyDataSetChanged();
        } else {
            // A null or empty result clears the rows and removes the chart data, so nothing is
            // plotted.
            recordAdapter.items.clear();
            recordAdapter.notifyDataSetChanged();
            fragment.chart.setData(null);
            fragment.chart.invalidate();
        }
        // 8 and 0 are View.GONE and View.VISIBLE, so the history text shows only with at least
        // three records, the same condition that adds the footer.
        fragment.historyText.setVisibility((records == null || records.size() < 3) ? 8 : 0);
        if (records != null && records.size() != 0) {
            Collections.reverse(records);
            int size = records.size();
            // One slot more than there are records. Slot 0 is overwritten by the first record's
            // date, and the last slot stays null.
            fragment.labels = new String[size + 1];
            fragment.labels[0] = "";
            ArrayList dataSets = new ArrayList();
            ArrayList yearLabels = new ArrayList();
            ArrayList levelTexts = new ArrayList();
            // Starting at zero makes the first record always get both a date label and a year
            // label.
            int lastYear = 0;
            int maxRate = 0;
            int lastDay = 0;
            int lastMonth = 0;
            for (int index = 0; index < size; index++) {
                ArrayList entries = new ArrayList();
                HeartRateRecord record = records.get(index);
                int rate = record.bpm;
                // Tracks the highest bpm; the axis top is later set 10 above it.
                if (maxRate == 0 || maxRate < rate) {
                    maxRate = rate;
                }
                long time = record.time;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String level = record.level;
                ResourceHelper resourceHelper = ResourceHelper.getInstance();
                int levelTextRes = HeartRateLevels.getLevelStringRes(level);
                Resources resources = resourceHelper.getResources();
                String levelText = "";
                // A label that cannot be loaded stays empty, so levelTexts still has one entry per
                // bar.
                try {
                    levelText = resources.getString(levelTextRes);
                } catch (Exception ignored) {
                }
                levelTexts.add(levelText);
                // Each bar is stacked: a fixed segment of 40 with the rest of the rate on top. For
                // example, 72 bpm gives segments 40 and 32, ending at 72; the axis minimum of 40
                // keeps the base segment below view.
                float[] values = new float[2];
                values[0] = 40.0f;
                values[1] = rate - 40;
                BarEntry entry = new BarEntry(index, values);
                entry.f = true;
                entry.d = false;
                entries.add(entry);
                // A record on the same day as the previous one gets an empty date label, so two
                // readings on 3-5 show "3-5" once.
                if (year == lastYear && month == lastMonth && day == lastDay) {
                    fragment.labels[index] = "";
                } else {
                    fragment.labels[index] = month + "-" + day;
                }
                // The year appears only where it differs from the previous record's year.
                if (year == lastYear) {
                    yearLabels.add("");
                } else {
                    yearLabels.add(String.valueOf(year));
                }
                DataSet dataSet = new BarDataSet(entries);
                dataSet.mDrawValues = false;
                int valueTextColor = ResourceHelper.getInstance().getColor(R.color.black);
                dataSet.mValueColors.clear();
                dataSet.mValueColors.add(Integer.valueOf(valueTextColor));
                // getLevelColor gives a resource id, which is resolved here to a color value.
                dataSet.setColor(ResourceHelper.getInstance().getColor(HeartRateLevels.getLevelColor(level)));
                dataSets.add(dataSet);
                lastDay = day;
                lastYear = year;
                lastMonth = month;
            }
            BarData barData = new BarData(dataSets);
            barData.calcMinMax();
            // Width is 0.1 per bar up to seven records (5 records give 0.5) and 0.7 from eight
            // records on.
            barData.mBarWidth = size <= 7 ? size * 0.1f : 0.7f;
            AxisBase axisLeft = fragment.chart.getAxisLeft();
            axisLeft.mCustomAxisMin = true;
            axisLeft.mAxisMinimum = 40.0f;
            // The range is computed with the old maximum here and again after the maximum is set.
            axisLeft.mAxisRange = Math.abs(axisLeft.mAxisMaximum - 40.0f);
            // Adds 10 bpm of headroom, so a maximum of 95 gives an axis top of 105.
            maxRate += 10;
            float axisMaximum = maxRate;
            axisLeft.mCustomAxisMax = true;
            axisLeft.mAxisMaximum = axisMaximum;
            axisLeft.mAxisRange = Math.abs(axisMaximum - axisLeft.mAxisMinimum);
            fragment.chart.setData(barData);
            fragment.chart.setRenderer(new BarChartRenderer(fragment.chart, fragment.chart.getAnimator(), fragment.chart.getViewPortHandler()));
            // At most seven bars are visible at once; the rest are reached by scrolling.
            fragment.chart.setVisibleXRangeMaximum(7.0f);
            fragment.chart.getXAxis().mAxisValueFormatter = new IndexAxisValueFormatter(fragment.labels);
            // The year labels go to the custom x-axis renderer through a formatter that maps an x
            // index to its year string.
            fragment.chart.setXAxisRenderer(new YearXAxisRenderer(fragment.chart.getViewPortHandler(), fragment.chart.getXAxis(), fragment.chart.getTransformer(YAxis.AxisDependency.LEFT), new LabelListFormatter(yearLabels)));
            MarkerView marker = new RecordMarkerView(fragment.chart.getContext(), new MarkerTypeFormatter(fragment.chart, levelTexts, 3));
            marker.setChartView(fragment.chart);
            fragment.chart.setMarker(marker);
            // The data is recomputed and the chart is notified before redrawing and scrolling
            // toward the last bar.
            fragment.chart.getData().notifyDataChanged();
            fragment.chart.notifyDataSetChanged();
            fragment.chart.invalidate();
            fragment.chart.moveViewToX(size);
        }
        Log.d("HeartRateRecordAct", "onSuccess: " + records);
    }

    public HeartRateRecordObserver(HeartRateRecordFragment heartRateRecordFragment) {
        this.activity = heartRateRecordFragment;
    }
}
