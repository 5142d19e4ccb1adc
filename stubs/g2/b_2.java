// Stand-in for MPAndroidChart (not served here): the bar renderer: each data set's stacked bars in its colour, clipped to the left axis range.
package g2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class b_2 {
    private final BarChart chart;
    private final ChartAnimator animator;
    private final ViewPortHandler viewPortHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public b_2(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas canvas) {
        z1.a_2 data = chart.getData();
        if (data == null) {
            return;
        }
        y1.j_2 axis = chart.getAxisLeft();
        Transformer transformer = chart.e(y1.j_2.a_2.LEFT);
        canvas.save();
        canvas.clipRect(viewPortHandler.content);
        for (z1.e_2 set : data.dataSets) {
            paint.setColor(set.color);
            for (z1.c entry : set.entries) {
                float left = transformer.pixelX(entry.x - data.j / 2);
                float right = transformer.pixelX(entry.x + data.j / 2);
                float bottom = 0;
                for (float value : entry.stack) {
                    float top = bottom + value * animator.getPhaseY();
                    float from = Math.max(bottom, axis.C);
                    float to = Math.min(top, axis.B);
                    if (to > from) {
                        canvas.drawRect(left, transformer.pixelY(to), right, transformer.pixelY(from), paint);
                    }
                    bottom = top;
                }
            }
        }
        canvas.restore();
    }
}
