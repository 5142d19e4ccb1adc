package app.ui.color;

import android.graphics.Typeface;

/**
 * Told when a requested font is ready or cannot be had.
 */
public abstract class FontCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRequestFailed(int reason);
}
