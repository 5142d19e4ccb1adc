// Stand-in for MPAndroidChart (not served here): the chart animator; the stand-in does not animate (phase 1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseY() {
        return 1f;
    }
}
