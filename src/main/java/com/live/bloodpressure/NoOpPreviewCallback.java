/*
 * A shared, stateless camera preview callback that takes every preview frame and discards it.
 */
package com.live.bloodpressure;

import android.hardware.Camera;

public final class NoOpPreviewCallback implements Camera.PreviewCallback {

    public static final NoOpPreviewCallback INSTANCE = new NoOpPreviewCallback();

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Preview frames are ignored.
    }
}
