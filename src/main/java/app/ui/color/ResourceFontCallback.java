package app.ui.color;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import textlayout.FontHolder;
import textlayout.FontState;

/**
 * Font callback bound to a FontHost, which must also be a FontHolder, and to a fallback typeface
 * used when the request fails.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ResourceFontCallback extends FontCallback {

    /**
     * A container of a {@link Typeface} instance.
     */
    public interface FontHost {
    }

    @NonNull
    public final FontHost owner;
    @NonNull
    public final Typeface fallbackTypeface;
    /**
     * Once set, applyTypeface ignores every later call on this callback. applyTypeface sets it on
     * the state's pending callback.
     */
    public boolean released;

    public ResourceFontCallback(
            @NonNull FontHost owner, @NonNull Typeface initialFallbackTypeface) {
        this.fallbackTypeface = initialFallbackTypeface;
        this.owner = owner;
    }

    /**
     * Applies the {@code typeface} unless this callback was released. Any callback still pending on
     * the state is released first; the state is recalculated only when its typeface changes.
     */
    public void applyTypeface(@Nullable Typeface typeface) {
        if (released) {
            return;
        }
        // The owner must also be a FontHolder, or this cast throws ClassCastException.
        FontState state = ((FontHolder) owner).state;
        ResourceFontCallback pending = state.pendingCallback;
        // If the pending callback is this one, it still applies this call but ignores any later
        // ones.
        if (pending != null) {
            pending.released = true;
        }
        // This compares references, so reapplying the same Typeface instance skips applyChanges.
        if (state.typeface != typeface) {
            state.typeface = typeface;
            state.applyChanges();
        }
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        applyTypeface(typeface);

    }

    @Override
    public void onFontRequestFailed(int reason) {
        // A failed request applies the constructor's fallback, so the state still ends up with a
        // typeface.
        applyTypeface(fallbackTypeface);
    }
}
