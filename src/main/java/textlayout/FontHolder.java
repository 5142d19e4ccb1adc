/*
 * Font host for resource font callbacks, owning one FontState created with it.
 */
package textlayout;

import app.ui.color.ResourceFontCallback;

public class FontHolder implements ResourceFontCallback.FontHost {
    public final FontState state = new FontState();
}
