package chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer that draws a second row under each date label: the year where it changes.
 */
public class YearXAxisRenderer extends XAxisRenderer {

    private final a2.c yearLabels;

    public YearXAxisRenderer(ViewPortHandler viewPortHandler, y1.i_2 xAxis, Transformer transformer, a2.c yearLabels) {
        super(viewPortHandler, xAxis, transformer);
        this.yearLabels = yearLabels;
    }

    @Override
    protected void drawLabel(Canvas canvas, int index, float x, float y) {
        super.drawLabel(canvas, index, x, y);
        canvas.drawText(yearLabels.b(index), x, y + labelPaint.getTextSize(), labelPaint);
    }
}
