package app.ui.callbacks;

import androidx.annotation.NonNull;

import app.picker.ValueFormatter;

// Utility class to convert any object to a non-null string.
public final class AnyToStringOrEmpty implements ValueFormatter {
    /**
     * Converts an object to a string. Returns an empty string if the object is null.
     * @param object The object to convert.
     * @return The string representation of the object, or an empty string if it was null.
     */
    @Override
    public String stringify(@NonNull Object object){
        // The annotation is not checked at runtime, so a null argument lands in the "" branch
        // instead of throwing.
        return object != null ? object.toString() : "";
    }
}
