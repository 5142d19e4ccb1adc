package textlayout;

import android.graphics.Typeface;
import android.widget.TextView;

import app.ui.color.ResourceFontCallback;

/**
 * The font of a text target: the pending font request and the typeface in use.
 */
public class FontState {

    public ResourceFontCallback pendingCallback;
    public Typeface typeface;
    public TextView target;

    public void applyChanges() {
        if (target != null) {
            target.setTypeface(typeface);
        }
    }
}
