/*
 * MPAndroidChart value formatter that keeps the label list by reference, not as a copy, so later
 * changes to that list show in the labels.
 */
package marker;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

/**
 * The text of each bar by its index; "" outside the list.
 */
public class MarkerTypeFormatter implements ValueFormatter {

    private final List<String> types;

    public MarkerTypeFormatter(BarChart chart, List<String> types, int count) {
        this.types = types;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero: 2.7 picks index 2, and -0.5 picks 0.
        int index = (int) value;
        return index >= 0 && index < types.size() ? types.get(index) : "";
    }
}
