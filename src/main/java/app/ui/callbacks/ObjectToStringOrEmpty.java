package app.ui.callbacks;

import androidx.annotation.NonNull;

import app.picker.ValueFormatter;

// Utility class to convert any object to a non-null string.
public final class ObjectToStringOrEmpty implements ValueFormatter {
    /**
     * The null check still runs for callers that pass null anyway, so the result is never null.
     */
    @Override
    public String stringify(@NonNull Object object){
        // If the object is null, returns an empty string. Otherwise, returns its string representation.
        return object != null ? object.toString() : "";
    }
}
