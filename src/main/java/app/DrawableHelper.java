/*
 * Builds view backgrounds and text colors in code: rounded GradientDrawables, state lists keyed on
 * enabled and pressed, and two-layer border-and-fill drawables. createTintedDrawable picks a solid
 * style or an outlined style that fills when pressed. Every state list here registers not-enabled
 * first, then pressed, then an empty default, because StateListDrawable and ColorStateList use the
 * first entry that matches. Pressed shades come from darker, which blends 20% black through mix
 * and mixChannel, and dp2px turns 1dp strokes into pixels.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.galleza.common.ui.R;

public class DrawableHelper {
    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel, for example
     * density 2.75 times 1dp gives 3.25, which becomes 3; negative inputs truncate toward zero
     * instead.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    private static int darker(int i) {
        return mix(i, 0, 0.2f);
    }

    /**
     * Blends each RGB channel separately and drops alpha, so Color.rgb always returns an opaque
     * color, for example darker(-1) turns white into 0xFFCCCCCC, since 255 * 0.8 truncates to 204.
     */
    private static int mix(int color1, int color2, float ratio) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);
        int red2 = Color.red(color2);
        int green2 = Color.green(color2);
        return Color.rgb(mixChannel(red1, red2, ratio), mixChannel(green1, green2, ratio), mixChannel(blue1, Color.blue(color2), ratio));
    }

    private static int mixChannel(int channel1, int channel2, float ratio) {
        return (int) ((((float) channel1) * (1.0f - ratio)) + (((float) channel2) * ratio));
    }

    /**
     * resolveAttribute follows references, and its boolean result is ignored, so an unresolved
     * attribute returns the TypedValue's untouched data field.
     */
    public static int getPrimaryColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.data;
    }

    public static StateListDrawable createTintedDrawable(Context context, int color, float radius, boolean isReleased) {
        if (isReleased) {
            return createSolidDrawable(color, radius);
        }
        return createColoredDrawable(context, color, radius);
    }

    public static StateListDrawable createDefaultDrawable(Context context, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        int strokeWidth = dp2px(context, 1.0f);
        // -1 is opaque white and -1250068 is 0xFFECECEC, a light gray used for borders and
        // disabled fills.
        GradientDrawable enableDrawable = createDrawable(-1, -1250068, strokeWidth, radius);
        GradientDrawable pressedDrawable = createDrawable(darker(-1), -1250068, strokeWidth, radius);
        GradientDrawable disableDrawable = createDrawable(-1, -1250068, strokeWidth, radius);
        // -16842910 is the negated android.R.attr.state_enabled, meaning not enabled, and 16842919
        // is android.R.attr.state_pressed; the empty array matches any state and so must come
        // last.
        drawable.addState(new int[]{-16842910}, disableDrawable);
        drawable.addState(new int[]{16842919}, pressedDrawable);
        drawable.addState(new int[0], enableDrawable);
        return drawable;
    }

    public static ColorStateList createColorStateList(int titleTextColor, int primaryColor, int fillColor) {
        // The color order follows the states, not the parameters: disabled uses fillColor, pressed
        // uses primaryColor and every other state uses titleTextColor.
        return new ColorStateList(new int[][]{new int[]{-16842910}, new int[]{16842919}, new int[0]}, new int[]{fillColor, primaryColor, titleTextColor});
    }

    /**
     * Stroke width 0 leaves only the fill, and the disabled fill is the light gray whatever
     * fillColor is.
     */
    private static StateListDrawable createSolidDrawable(int fillColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable enableDrawable = createDrawable(fillColor, 0, 0, radius);
        GradientDrawable pressedDrawable = createDrawable(darker(fillColor), 0, 0, radius);
        GradientDrawable disableDrawable = createDrawable(-1250068, 0, 0, radius);
        drawable.addState(new int[]{-16842910}, disableDrawable);
        drawable.addState(new int[]{16842919}, pressedDrawable);
        drawable.addState(new int[0], enableDrawable);
        return drawable;
    }

    /**
     * At rest the button is white with a primaryColor outline, and when pressed it fills with
     * primaryColor and loses the stroke.
     */
    private static StateListDrawable createColoredDrawable(Context context, int primaryColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        int strokeWidth = dp2px(context, 1.0f);
        GradientDrawable enableDrawable = createDrawable(-1, primaryColor, strokeWidth, radius);
        GradientDrawable pressedDrawable = createDrawable(primaryColor, 0, 0, radius);
        GradientDrawable disableDrawable = createDrawable(-1, -1250068, strokeWidth, radius);
        drawable.addState(new int[]{-16842910}, disableDrawable);
        drawable.addState(new int[]{16842919}, pressedDrawable);
        drawable.addState(new int[0], enableDrawable);
        return drawable;
    }

    public static GradientDrawable createDrawable(int color, int borderColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, borderColor);
        return drawable;
    }

    /**
     * The border color fills the whole bounds and the fill layer is inset by strokeWidth pixels,
     * at the top when horizontal and at the bottom otherwise, so only a border line of that width
     * shows.
     */
    public static LayerDrawable createLayerDrawable(int borderColor, int fillColor, int strokeWidth, boolean horizontal) {
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
        backgroundDrawable.getPaint().setColor(borderColor);
        ShapeDrawable innerDrawable = new ShapeDrawable();
        innerDrawable.getPaint().setStyle(Paint.Style.FILL);
        innerDrawable.getPaint().setColor(fillColor);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{backgroundDrawable, innerDrawable});
        drawable.setLayerInset(1, 0, horizontal ? strokeWidth : 0, 0, horizontal ? 0 : strokeWidth);
        return drawable;
    }

    /**
     * setCornerRadii takes eight values, an x and y radius for each corner, and both layers share
     * them; the inner layer is inset only at the top, so the border shows as a top edge.
     */
    public static LayerDrawable createRoundedLayerDrawable(int fillColor, int borderColor, int strokeWidth, float[] radius) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(borderColor);
        backgroundDrawable.setCornerRadii(radius);
        GradientDrawable innerDrawable = new GradientDrawable();
        innerDrawable.setColor(fillColor);
        innerDrawable.setCornerRadii(radius);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{backgroundDrawable, innerDrawable});
        drawable.setLayerInset(1, 0, strokeWidth, 0, 0);
        return drawable;
    }
}
