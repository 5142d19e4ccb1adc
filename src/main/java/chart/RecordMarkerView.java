/*
 * Shows a chart marker above the touched bar, filling the marker layout's text view with the
 * formatter's text for that bar's x value.
 */
package chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.mgc.blood.pressureapp.R;

import marker.MarkerTypeFormatter;

/**
 * Marker over the touched bar: the formatter's text for that bar.
 */
public class RecordMarkerView extends MarkerView {

    private final MarkerTypeFormatter formatter;
    private final TextView textView;

    public RecordMarkerView(Context context, MarkerTypeFormatter formatter) {
        super(context, R.layout.marker_view);
        this.formatter = formatter;
        this.textView = findViewById(R.id.marker_tv);
    }

    @Override
    public void refreshContent(BarEntry entry) {
        // The text comes from the entry's x, not its height, so the formatter maps a bar position
        // to its label.
        textView.setText(formatter.getFormattedValue(entry.x));
    }
}
