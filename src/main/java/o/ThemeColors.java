/*
 * Resolves theme attributes into colors and color state lists, and from them a disabled color.
 * resolveDisabledColor prefers the disabled state of a stateful list. Otherwise it reads the
 * theme's disabledAlpha and scales the resolved color's alpha by it. Lookups share one reused
 * attribute array and a per-thread TypedValue.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * A class which allows the disabled alpha value to be easily retrieved based on the current
 * theme.
 */
class ThemeColors {
    private static final ThreadLocal<TypedValue> sTypedValue = new ThreadLocal<>();

    /**
     * A negative attribute means the state must be absent, so this matches state sets without
     * state_enabled.
     */
    static final int[] STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = new int[]{android.R.attr.state_activated};
    static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
    static final int[] EMPTY_STATE = new int[]{};

    /**
     * A one-element attribute array, refilled before each obtainStyledAttributes call so that no
     * new array is made per lookup.
     */
    private static final int[] TMP_ARRAY = new int[1];

    public static int resolveColor(Context context, int res) {
        TMP_ARRAY[0] = res;
        final androidx.appcompat.widget.TintTypedArray attrs = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(context, null, TMP_ARRAY);
        try {
            // Index 0 is the single requested attribute, and 0 is returned when it has no color.
            // The typed array is recycled in finally whether or not reading throws.
            return attrs.getColor(0, 0);
        } finally {
            attrs.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int res) {
        TMP_ARRAY[0] = res;
        final androidx.appcompat.widget.TintTypedArray attrs = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(context, null, TMP_ARRAY);
        try {
            return attrs.getColorStateList(0);
        } finally {
            attrs.recycle();
        }
    }

    static int resolveDisabledColor(Context context, int color) {
        ColorStateList csl = resolveColorStateList(context, color);
        // A stateful list already defines its disabled color, and its default color is used when
        // no state matches.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(STATE_DISABLED, csl.getDefaultColor());
        }
        final TypedValue value = getTypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        float disabledAlpha = value.getFloat();
        return resolveDisabledColor(context, color, disabledAlpha);
    }

    /**
     * Keeps one TypedValue per thread, so the alpha fallback allocates at most once per thread.
     */
    private static TypedValue getTypedValue() {
        TypedValue tv = sTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            sTypedValue.set(tv);
        }
        return tv;
    }

    static int resolveDisabledColor(Context context, int color, float disabledAlpha) {
        int normalColor = resolveColor(context, color);
        int originalAlpha = Color.alpha(normalColor);
        // Example: alpha 255 with disabledAlpha 0.5 gives round(127.5) = 128, and the RGB channels
        // are unchanged.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(normalColor, Math.round(originalAlpha * disabledAlpha));
    }
}
