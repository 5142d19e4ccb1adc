/*
 * Formats a chart axis value by truncating it to an index into the label list. Any failed lookup
 * prints the stack trace and gives an empty string.
 */
package app.tag;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public final class LabelListFormatter implements ValueFormatter {
    public final List<String> labels;

    @Override
    public final String getFormattedValue(float f) {
        try {
            return this.labels.get((int) f);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public LabelListFormatter(List<String> list) {
        this.labels = list;
    }
}
