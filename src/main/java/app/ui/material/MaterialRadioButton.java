/*
 * A radio button that can tint its circle with colors taken from the Material theme. The
 * constructor wraps the context with a theme overlay, applies an explicit buttonTint attribute if
 * one is present, and reads useMaterialThemeColors. When the view is attached, theme colors are
 * applied only if that flag is set and no tint exists; the resulting list is built once and
 * cached.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.mgc.blood.pressureapp.R;

import app.ui.color.ColorStateListResolver;
import com.google.android.material.color.MaterialColors;
import style.StyleResolver;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Row order must match the color indexes in getMaterialThemeColorsTintList: enabled checked,
     * enabled unchecked, disabled checked, then disabled unchecked. A negative attribute means
     * that state is absent.
     */
    public static final int[][] STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    @Nullable
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, defStyleAttr);
        // Reads attributes from the overlay-wrapped context so that its theme is the one resolved.
        context = getContext();
        TypedArray a = StyleResolver.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton, defStyleAttr, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, ColorStateListResolver.resolve(context, a, R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        a.recycle();
    }

    /**
     * Each color layers a theme color over colorSurface at a given alpha. Checked uses
     * colorControlActivated fully opaque, unchecked uses colorOnSurface at 54 percent, and both
     * disabled states use colorOnSurface at 38 percent. The list is cached after the first build,
     * so later theme changes are not picked up.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = STATES;
            int[] colors = new int[states.length];
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, set from XML or in code, takes precedence; theme colors are applied
        // only when no tint is set.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
