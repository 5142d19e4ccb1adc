/*
 * Shows a camera preview clipped to a 16dp rounded outline and listens for the scan action through
 * a callback registered with the shared ActionHub. The camera is opened and previewing in
 * initData, moved onto the surface once it exists, and released with the listener removed in
 * onDestroy.
 */
package com.live.bloodpressure;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.heartrate.ActionHub;
import com.mgc.blood.pressureapp.R;

import java.io.IOException;
import java.util.ArrayList;

import app.shared.utils.AppUtils;

/**
 * Camera preview in a rounded frame; the overlay and the hint appear when the scan action reports
 * done through ActionHub.
 */
public class ScanFoodAct extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Static, so one value is shared by every instance of this screen.
     */
    public static int scanMode;
    public View overlayView;
    public View hintView;
    public Camera camera;
    /**
     * Kept in a field so onDestroy removes the same instance it registered.
     */
    private final ScanFoodVisibilityCallback doneListener = new ScanFoodVisibilityCallback(this);

    @Override
    public final int getLayoutId() {
        return R.layout.act_scan_food;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initView() {
        overlayView = findViewById(R.id.overlay_view);
        hintView = findViewById(R.id.hint_tv);
        SurfaceView preview = findViewById(R.id.preview_sv);
        preview.setOutlineProvider(new RoundedOutlineProvider(this, AppUtils.dpToPx(16)));
        preview.setClipToOutline(true);
        preview.getHolder().addCallback(this);
    }

    @Override
    public final void initData() {
        camera = Camera.open();
        if (camera != null) {
            // An empty callback is installed while previewing; onDestroy clears it before
            // releasing the camera.
            camera.setPreviewCallback(NoOpPreviewCallback.INSTANCE);
            camera.startPreview();
        }
        ActionHub hub = ActionHub.getInstance();
        // The hub's list may not exist yet, so the first screen to register creates it.
        if (hub.listeners == null) {
            hub.listeners = new ArrayList();
        }
        hub.listeners.add(doneListener);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // Preview started in initData had no display; it is stopped and restarted so frames go
            // to this surface.
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the hub from calling into a destroyed screen.
        ActionHub.getInstance().listeners.remove(doneListener);
        if (camera != null) {
            // Callback cleared and preview stopped before release; the field is then nulled so a
            // later surfaceCreated call returns early.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
