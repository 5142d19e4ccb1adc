package marker;

import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

/**
 * The text of each bar by its index; "" outside the list.
 */
public class MarkerTypeFormatter implements a2.c {

    private final BarChart chart;
    private final List<String> types;
    private final int count;

    public MarkerTypeFormatter(BarChart chart, List<String> types, int count) {
        this.chart = chart;
        this.types = types;
        this.count = count;
    }

    @Override
    public String b(float value) {
        int index = (int) value;
        return index >= 0 && index < types.size() ? types.get(index) : "";
    }
}
