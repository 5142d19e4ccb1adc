/*
 * Extends the chart library's x axis renderer so each date label gets a second text row drawn
 * under it, with the text taken from a separate year formatter.
 */
package chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer that draws a second row under each date label: the year where it changes.
 */
public class YearXAxisRenderer extends XAxisRenderer {

    private final ValueFormatter yearLabels;

    public YearXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer, ValueFormatter yearLabels) {
        super(viewPortHandler, xAxis, transformer);
        this.yearLabels = yearLabels;
    }

    @Override
    protected void drawLabel(Canvas canvas, int index, float x, float y) {
        super.drawLabel(canvas, index, x, y);
        // Same x and paint as the date label, one text size lower; the year formatter receives the
        // label's index as its value, so both formatters must count labels alike.
        canvas.drawText(yearLabels.getFormattedValue(index), x, y + labelPaint.getTextSize(), labelPaint);
    }
}
