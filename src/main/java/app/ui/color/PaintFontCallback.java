/*
 * Wraps another FontCallback. On success it applies the typeface to the TextPaint through the
 * applier before forwarding, so the paint is already updated when the delegate reacts. Failures
 * are forwarded unchanged.
 */
package app.ui.color;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public final class PaintFontCallback extends FontCallback {
    public final PaintApplier applier;
    public final TextPaint paint;
    public final FontCallback delegate;

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        applier.apply(paint, typeface);
        delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    public PaintFontCallback(
            PaintApplier applier, TextPaint paint, FontCallback delegate) {
        this.applier = applier;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void onFontRequestFailed(int reason) {
        delegate.onFontRequestFailed(reason);
    }
}
