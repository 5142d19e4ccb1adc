package chart;

import android.content.Context;
import android.widget.TextView;

import com.mgc.blood.pressureapp.R;

import marker.MarkerTypeFormatter;

/**
 * Marker over the touched bar: the formatter's text for that bar.
 */
public class RecordMarkerView extends y1.h_2 {

    private final MarkerTypeFormatter formatter;
    private final TextView textView;

    public RecordMarkerView(Context context, MarkerTypeFormatter formatter) {
        super(context, R.layout.marker_view);
        this.formatter = formatter;
        this.textView = findViewById(R.id.marker_tv);
    }

    @Override
    public void refreshContent(z1.c entry) {
        textView.setText(formatter.b(entry.x));
    }
}
