package app.ui.callbacks;

import androidx.annotation.NonNull;

import app.picker.ValueFormatter;

// Utility class to convert any object to a non-null string.
public final class StringifyOrEmpty implements ValueFormatter {
    /**
     * Converts an object to a string. Returns an empty string if the object is null.
     * @param value The object to convert.
     * @return The string representation of the object, or an empty string if it was null.
     */
    @Override
    public String stringify(@NonNull Object value){
        // @NonNull is only an annotation and does not stop a caller from passing null, so the null
        // branch can still be reached.
        return value != null ? value.toString() : "";
    }
}
