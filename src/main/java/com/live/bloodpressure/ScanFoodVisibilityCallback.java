package com.live.bloodpressure;

import android.view.View;

import com.live.heartrate.ActionHub;

import java.util.Objects;

public final class ScanFoodVisibilityCallback implements ActionHub.DoneListener {

    public final ScanFoodAct scanFoodAct;

    public ScanFoodVisibilityCallback(ScanFoodAct scanFoodAct) {
        this.scanFoodAct = scanFoodAct;
    }

    @Override
    public final void onDone() {
        ScanFoodAct scanFoodAct = this.scanFoodAct;
        // This throws if the callback was built with a null activity. The overlay and hint appear
        // when the action finishes.
        Objects.requireNonNull(scanFoodAct);
        scanFoodAct.overlayView.setVisibility(View.VISIBLE);
        scanFoodAct.hintView.setVisibility(View.VISIBLE);
    }
}
