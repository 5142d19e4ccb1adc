package app.ui.callbacks;

import androidx.annotation.NonNull;

import app.picker.ValueFormatter;

// Utility class to handle null objects and return an empty string instead.
public final class NullToEmptyStringMapper implements ValueFormatter {
    @Override
    public String stringify(@NonNull Object object){
        // Returns "" for null and toString() otherwise, so the result is never null.
        return object != null ? object.toString() : "";
    }
}
