/*
 * Converts dp to pixels, resolves the theme's primary color and builds state-list text colors and
 * rounded backgrounds. Each background is three GradientDrawables, for disabled, pressed and
 * normal, joined by states in that order, because a state list picks the first entry whose states
 * match.
 */
package support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

/** Sizes, theme colors and rounded backgrounds for the common widgets (RoundButton, PasswordEditText). */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Converts with the display density and then rounds: 1dp at density 2.75 gives 2.75, which
     * becomes 3.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The theme's colorPrimary (the AppCompat attribute, else the framework one). */
    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        // Looks the AppCompat attribute up by name in the app's package; 0 means the app defines
        // no such attribute.
        int attr = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        if (attr != 0 && context.getTheme().resolveAttribute(attr, value, true)) return value.data;
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) return value.data;
        // Black when neither theme attribute resolves.
        return Color.BLACK;
    }

    /** Text colors for the normal, pressed and disabled states. */
    public static ColorStateList createTextColors(int normal, int pressed, int disabled) {
        // Order matters: a disabled button that is pressed matches the first entry and shows the
        // disabled color, and the empty set matches every remaining state.
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{disabled, pressed, normal});
    }

    /** A translucent rounded background that darkens when pressed and fades when disabled. */
    public static Drawable createNormalBackground(Context context, int radius) {
        return states(round(0x33FFFFFF, radius, true), round(0x55FFFFFF, radius, true), round(0x1AFFFFFF, radius, true));
    }

    /** Filled with [color], or outlined in it; pressed and disabled show it lighter. */
    public static Drawable createRoundBackground(Context context, int color, int radius, boolean filled) {
        // The outline is 1dp wide, rounded to whole pixels.
        int stroke = dpToPx(context, 1f);
        GradientDrawable normal = round(color, radius, filled);
        // Pressed keeps the color at alpha 0xCC and disabled at alpha 0x66, replacing whatever
        // alpha the color had.
        GradientDrawable pressed = round(withAlpha(color, 0xCC), radius, filled);
        GradientDrawable disabled = round(withAlpha(color, 0x66), radius, filled);
        if (!filled) {
            normal.setStroke(stroke, color);
            pressed.setStroke(stroke, withAlpha(color, 0xCC));
            disabled.setStroke(stroke, withAlpha(color, 0x66));
        }
        return states(normal, pressed, disabled);
    }

    private static GradientDrawable round(int color, int radius, boolean filled) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // An outlined shape is filled transparent, and the caller adds the stroke.
        drawable.setColor(filled ? color : Color.TRANSPARENT);
        return drawable;
    }

    private static int withAlpha(int color, int alpha) {
        // Swaps in the top byte: 0xFF3366FF with alpha 0xCC gives 0xCC3366FF.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private static Drawable states(Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        list.addState(new int[]{}, normal);
        return list;
    }
}
