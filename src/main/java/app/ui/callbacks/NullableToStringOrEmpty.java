package app.ui.callbacks;

import androidx.annotation.NonNull;

import app.picker.ValueFormatter;

// Utility class to convert any object to a non-null string.
public final class NullableToStringOrEmpty implements ValueFormatter {
    /**
     * Never returns null: a null input yields "" and anything else yields its toString().
     */
    @Override
    public String stringify(@NonNull Object object){
        // If the object is null, returns an empty string. Otherwise, returns its string representation.
        return object != null ? object.toString() : "";
    }
}
