// Stand-in for MPAndroidChart (not served here), under the names the app calls: a marker view: a layout drawn over the chart at the touched bar.
package y1;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;

public class h_2 extends RelativeLayout {
    private BarChart chart;

    public h_2(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(BarChart chart) {
        this.chart = chart;
    }

    /** Called with the touched bar before the marker is drawn. */
    public void refreshContent(z1.c entry) {
    }
}
