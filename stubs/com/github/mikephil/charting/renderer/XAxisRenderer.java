// Stand-in for MPAndroidChart (not served here): draws the x labels the axis formatter gives under each visible bar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis xAxis;
    protected final Transformer transformer;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(24);
    }

    public void renderLabels(Canvas canvas, int firstIndex, int lastIndex) {
        labelPaint.setColor(xAxis.mTextColor);
        float y = viewPortHandler.content.bottom + labelPaint.getTextSize();
        for (int i = firstIndex; i <= lastIndex; i++) {
            drawLabel(canvas, i, transformer.pixelX(i), y);
        }
    }

    /** Draws the label of bar index at (x, y). */
    protected void drawLabel(Canvas canvas, int index, float x, float y) {
        // With no formatter set, this stub draws no label; MPAndroidChart's axis falls back to a
        // default formatter and still draws one.
        if (xAxis.mAxisValueFormatter != null) {
            canvas.drawText(xAxis.mAxisValueFormatter.getFormattedValue(index), x, y, labelPaint);
        }
    }
}
