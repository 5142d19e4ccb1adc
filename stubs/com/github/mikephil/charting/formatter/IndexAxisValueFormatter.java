// Stand-in for MPAndroidChart (not served here): labels by index.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter implements ValueFormatter {
    private final String[] labels;

    public IndexAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
