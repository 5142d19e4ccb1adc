package com.live.bloodpressure;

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
        int i2 = ScanFoodAct.scanMode;
        // This throws if the callback was built with a null activity. Visibility 0 is
        // View.VISIBLE, so the overlay and hint appear when the action finishes.
        Objects.requireNonNull(scanFoodAct);
        scanFoodAct.overlayView.setVisibility(0);
        scanFoodAct.hintView.setVisibility(0);
    }
}
