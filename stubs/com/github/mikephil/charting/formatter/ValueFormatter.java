// Stand-in for MPAndroidChart (not served here): a value formatter.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
