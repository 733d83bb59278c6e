/*
 * Provides a process-wide tint manager that wraps TintResourceManager and gives it hooks
 * describing how specific drawable resources are built, tinted and color-filtered. createInstance
 * builds the singleton once under the class lock and installs an anonymous Hooks object, and
 * getInstance creates it on demand. Instance methods serialize access to the delegate by locking
 * on the manager, while the static filter lookup locks on the class. The hooks map resource ids to
 * color state lists drawn from theme attributes, apply color filters to layers of composite
 * drawables, and pick a tint mode.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ColorTintManager {
    /**
     * SRC_IN is the fallback wherever a hook gets no explicit mode: the drawable keeps its own
     * alpha shape but is painted in the filter color.
     */
    private static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    private static ColorTintManager instance;
    private TintResourceManager delegate;

    public static void createInstance() {
        // The class lock makes creation happen once even when threads call in together; instance
        // is assigned before the hooks are set, but other threads only read it under this same
        // lock.
        synchronized (ColorTintManager.class) {
            if (instance == null) {
                ColorTintManager colorTintManager = new ColorTintManager();
                instance = colorTintManager;
                colorTintManager.delegate = TintResourceManager.getInstance();
                // Hooks are installed right after the delegate is obtained, so the instance handed
                // out by getInstance already carries them.
                instance.delegate.setHooks(new TintResourceManager.Hooks() {

                    // These resource id lists are consulted by getTintList and applyColorFilter,
                    // and an id found in one of them selects the matching tint or filter.
                    private final int[] pressedStates = {};
                    private final int[] focusedStates = {};
                    private final int[] checkedStates = {};
                    private final int[] disabledStates = {};
                    private final int[] defaultStates = {};
                    private final int[] activatedStates = {};

                    private ColorStateList normalTint(Context context) {
                        return createTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
                    }

                    private ColorStateList noneTint(Context context) {
                        // Base color 0 is fully transparent ARGB, so only the disabled, focused
                        // and pressed states show a color.
                        return createTint(context, 0);
                    }

                    private ColorStateList accentTint(Context context) {
                        return createTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
                    }

                    // Order matters here because ColorStateList takes the first matching state
                    // set: disabled wins over focused or pressed, and the empty set, which matches
                    // any state, must stay last as the fallback to color i.
                    private ColorStateList createTint(Context context, int i) {
                        // The focused and pressed colors both combine this highlight color with i
                        // through getNum.
                        int num = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
                        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, new int[]{ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), MediaSessionCompatApi23$Callback.getNum(num, i), MediaSessionCompatApi23$Callback.getNum(num, i), i});
                    }

                    private ColorStateList switchThumbTint(Context context) {
                        int[][] iArr = new int[3][];
                        int[] iArr2 = new int[3];
                        ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
                        // A missing or non-stateful thumb list cannot give per-state colors, so
                        // all three colors come from theme attributes, with the disabled one taken
                        // from getDisabledThemeAttrColor.
                        if (thumbColors == null || !thumbColors.isStateful()) {
                            iArr[0] = ThemeColors.DISABLED_STATE_SET;
                            iArr2[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                            iArr[1] = ThemeColors.CHECKED_STATE_SET;
                            iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                            iArr[2] = ThemeColors.EMPTY_STATE_SET;
                            iArr2[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                        } else {
                            iArr[0] = ThemeColors.DISABLED_STATE_SET;
                            // The theme list is stateful here, so its own disabled and default
                            // colors are used; 0 is the fallback if no entry matches the disabled
                            // set.
                            iArr2[0] = thumbColors.getColorForState(iArr[0], 0);
                            iArr[1] = ThemeColors.CHECKED_STATE_SET;
                            // The checked color is colorControlActivated in both branches.
                            iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                            iArr[2] = ThemeColors.EMPTY_STATE_SET;
                            iArr2[2] = thumbColors.getDefaultColor();
                        }
                        return new ColorStateList(iArr, iArr2);
                    }

                    @Override
                    public Drawable createDrawable(TintResourceManager manager, Context context, int i) {
                        // Only the contextual action bar top background is assembled here, as two
                        // layers with the internal background under the top alpha drawable; any
                        // other id yields null.
                        if (i == R.drawable.abc_cab_background_top_material) {
                            return new LayerDrawable(new Drawable[]{manager.getDrawable(context, R.drawable.abc_cab_background_internal_bg), manager.getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha)});
                        }
                        return null;
                    }

                    private void applyFilter(Drawable drawable, int i, PorterDuff.Mode mode) {
                        // Mutating first keeps the filter on this drawable instead of spreading it
                        // through state shared with other drawables loaded from the same resource.
                        if (DrawableHelper.shouldMutate(drawable)) {
                            drawable = drawable.mutate();
                        }
                        // A null mode falls back to SRC_IN.
                        drawable.setColorFilter(ColorTintManager.getPorterDuffColorFilter(i, mode == null ? ColorTintManager.DEFAULT_MODE : mode));
                    }

                    @Override
                    public boolean tintLayers(Context context, int i, Drawable drawable) {
                        // For the seek bar track, background and secondary progress take
                        // colorControlNormal and progress takes colorControlActivated; the
                        // drawable must be a LayerDrawable or the cast throws.
                        if (i == R.drawable.abc_seekbar_track_material) {
                            LayerDrawable layerDrawable = (LayerDrawable) drawable;
                            applyFilter(layerDrawable.findDrawableByLayerId(android.R.id.background), ThemeColors.getThemeAttrColor(context, R.attr.colorControlNormal), ColorTintManager.DEFAULT_MODE);
                            applyFilter(layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlNormal), ColorTintManager.DEFAULT_MODE);
                            applyFilter(layerDrawable.findDrawableByLayerId(android.R.id.progress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ColorTintManager.DEFAULT_MODE);
                            return true;
                        } else if (i != R.drawable.abc_ratingbar_material && i != R.drawable.abc_ratingbar_indicator_material && i != R.drawable.abc_ratingbar_small_material) {
                            return false;
                        } else {
                            LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                            // Rating bars use the disabled variant of colorControlNormal for the
                            // background and colorControlActivated for both progress layers.
                            applyFilter(layerDrawable2.findDrawableByLayerId(android.R.id.background), ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorControlNormal), ColorTintManager.DEFAULT_MODE);
                            applyFilter(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ColorTintManager.DEFAULT_MODE);
                            applyFilter(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ColorTintManager.DEFAULT_MODE);
                            return true;
                        }
                    }

                    private boolean contains(int[] iArr, int i) {
                        // Linear scan that returns false for an empty array.
                        for (int i2 : iArr) {
                            if (i2 == i) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public ColorStateList getTintList(Context context, int i) {
                        // Checks run in a fixed order and the first match wins; an id with no rule
                        // returns null.
                        if (i == R.drawable.abc_edit_text_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_edittext);
                        }
                        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_switch_track);
                        }
                        if (i == R.drawable.abc_switch_thumb_material) {
                            return switchThumbTint(context);
                        }
                        if (i == R.drawable.abc_btn_default_mtrl_shape) {
                            return normalTint(context);
                        }
                        if (i == R.drawable.abc_btn_borderless_material) {
                            return noneTint(context);
                        }
                        if (i == R.drawable.abc_btn_colored_material) {
                            return accentTint(context);
                        }
                        // Both spinner backgrounds share one color resource.
                        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_spinner);
                        }
                        if (contains(focusedStates, i)) {
                            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
                        }
                        if (contains(defaultStates, i)) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_default);
                        }
                        if (contains(activatedStates, i)) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
                        }
                        if (i == R.drawable.abc_seekbar_thumb_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
                        }
                        return null;
                    }

                    @Override
                    public boolean applyColorFilter(Context context, int i, Drawable drawable) {
                        // The defaults are SRC_IN with colorBackground and alpha -1, which means
                        // alpha is left untouched; each branch overrides only what differs.
                        PorterDuff.Mode mode = ColorTintManager.DEFAULT_MODE;
                        boolean z = false;
                        int colorAttr = android.R.attr.colorBackground;
                        int alpha = -1;
                        if (contains(pressedStates, i)) {
                            colorAttr = R.attr.colorControlNormal;
                            z = true;
                        } else if (contains(checkedStates, i)) {
                            colorAttr = R.attr.colorControlActivated;
                            z = true;
                        } else if (contains(disabledStates, i)) {
                            // Ids in disabledStates keep colorBackground but switch to MULTIPLY.
                            mode = PorterDuff.Mode.MULTIPLY;
                            z = true;
                        } else if (i == R.drawable.abc_list_divider_mtrl_alpha) {
                            colorAttr = android.R.attr.colorForeground;
                            // Math.round(40.8F) is 41, so the divider is drawn in colorForeground
                            // at 41 of 255 alpha, about 16 percent.
                            alpha = Math.round(40.8F);
                            z = true;
                        } else if (i == R.drawable.abc_dialog_material_background) {
                            // The dialog background uses all the defaults: colorBackground with
                            // SRC_IN.
                            z = true;
                        }
                        // z records whether any rule matched; an unmatched id leaves the drawable
                        // untouched and reports false.
                        if (!z) {
                            return false;
                        }
                        if (DrawableHelper.shouldMutate(drawable)) {
                            drawable = drawable.mutate();
                        }
                        drawable.setColorFilter(ColorTintManager.getPorterDuffColorFilter(ThemeColors.getThemeAttrColor(context, colorAttr), mode));
                        // Only the divider sets an alpha, so any other match returns after the
                        // filter alone.
                        if (alpha == -1) {
                            return true;
                        }
                        drawable.setAlpha(alpha);
                        return true;
                    }

                    @Override
                    public PorterDuff.Mode getTintMode(int i) {
                        // Only the switch thumb gets MULTIPLY, and any other id returns null.
                        if (i == R.drawable.abc_switch_thumb_material) {
                            return PorterDuff.Mode.MULTIPLY;
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * This is the same monitor createInstance takes, and because Java monitors are reentrant the
     * nested call does not deadlock.
     */
    public static ColorTintManager getInstance() {
        ColorTintManager colorTintManager;
        synchronized (ColorTintManager.class) {
            if (instance == null) {
                createInstance();
            }
            colorTintManager = instance;
        }
        return colorTintManager;
    }

    public Drawable getDrawable(Context context, int i) {
        Drawable first;
        // Instance calls lock on this manager, so delegate calls from different threads run one at
        // a time.
        synchronized (this) {
            first = this.delegate.getDrawable(context, i);
        }
        return first;
    }

    Drawable getDrawable(Context context, int i, boolean z) {
        Drawable url;
        synchronized (this) {
            // The boolean flag passes through to loadDrawable unchanged.
            url = this.delegate.loadDrawable(context, i, z);
        }
        return url;
    }

    public void preload(Context context) {
        synchronized (this) {
            this.delegate.preload(context);
        }
    }

    ColorStateList getTintList(Context context, int i) {
        ColorStateList qualifications;
        synchronized (this) {
            qualifications = this.delegate.getTintList(context, i);
        }
        return qualifications;
    }

    /**
     * Unlike the other entry points, this one takes no lock before delegating.
     */
    static void applyTint(Drawable drawable, TintSpec tintSpec, int[] iArr) {
        TintResourceManager.applyTint(drawable, tintSpec, iArr);
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int i, PorterDuff.Mode mode) {
        PorterDuffColorFilter qualifications;
        // Filter lookups lock on the class rather than the instance, so a hook can call this while
        // an instance call holds the manager lock.
        synchronized (ColorTintManager.class) {
            qualifications = TintResourceManager.getPorterDuffColorFilter(i, mode);
        }
        return qualifications;
    }
}
