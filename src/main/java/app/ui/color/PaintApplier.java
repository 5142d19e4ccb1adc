package app.ui.color;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Puts a typeface on a paint.
 */
public class PaintApplier {

    public void apply(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }
}
