package app.ui.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Reads a colour state list attribute; a resource is loaded through AppCompat so theme attributes
 * in colour selectors resolve.
 */
public final class ColorStateListResolver {

    public static ColorStateList resolve(Context context, TypedArray attributes, int index) {
        int id = attributes.getResourceId(index, 0);
        if (id != 0) {
            ColorStateList list = AppCompatResources.getColorStateList(context, id);
            if (list != null) {
                return list;
            }
        }
        return attributes.getColorStateList(index);
    }
}
