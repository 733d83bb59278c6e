/*
 * Applies button drawable and tint settings to the CompoundButton it wraps. loadFromAttributes
 * reads the XML attributes once and prefers the compat button drawable over android:button. Each
 * tint setter stores its value, raises a has-flag and calls applyButtonTint, which rewraps the
 * current button drawable with every tint value that was set. adjustCompoundPaddingWidth corrects
 * a padding width the caller has already computed.
 */
package o;

import androidx.core.graphics.drawable.DrawableCompat;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.core.widget.CompoundButtonCompat;

public class CompoundButtonHelper {

    /**
     * The wrapped button; every read and write of the button drawable goes through it.
     */
    private final CompoundButton view;

    private ColorStateList buttonTintList = null;
    private PorterDuff.Mode buttonTintMode = null;
    /**
     * The has-flags record that a setter ran, so a tint explicitly set to null is still applied,
     * while a tint never set leaves the drawable's own tint alone.
     */
    private boolean hasButtonTint = false;
    private boolean hasButtonTintMode = false;

    /**
     * 为 true 时跳过下一次着色
     */
    private boolean ignore;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    /**
     * Reads the CompoundButton styleable from attrs and defStyleAttr; the styled array is recycled
     * in finally even when a lookup throws.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            boolean canUse = false;
            // canUse turns true only once the compat drawable has loaded; a missing resource is
            // swallowed so the android:button value below is tried instead.
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                final int resourceId = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        view.setButtonDrawable(
                                AppCompatResources.getDrawable(view.getContext(), resourceId));
                        canUse = true;
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }
            if (!canUse && a.hasValue(R.styleable.CompoundButton_android_button)) {
                final int resourceId = a.getResourceId(R.styleable.CompoundButton_android_button,
                        0);
                if (resourceId != 0) {
                    view.setButtonDrawable(AppCompatResources.getDrawable(view.getContext(), resourceId));
                }
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                // Tint list and mode go through CompoundButtonCompat rather than the fields here,
                // so the view itself decides where they are stored.
                CompoundButtonCompat.setButtonTintList(view,
                        a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(view,
                        DrawableUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1),
                                null));
            }
        } finally {
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        hasButtonTint = true;
        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        hasButtonTintMode = true;
        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    /**
     * Alternates on each call: the first applies the tint and sets ignore, the next only clears
     * ignore, so at most every other call does the work.
     */
    public void guardedApplyTint() {
        if (ignore) {
            ignore = false;
        } else {
            ignore = true;
            applyButtonTint();
        }
    }

    void applyButtonTint() {
        final Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(view);
        // Nothing happens without a button drawable, or when neither tint nor mode was ever set.
        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // Wrapping and mutating gives a drawable whose tint state is not shared with other
            // users of the same resource.
            final Drawable buttonDrawable2 = DrawableCompat.wrap(buttonDrawable)
                    .mutate();
            if (hasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable2, buttonTintList);
            }
            if (hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable2, buttonTintMode);
            }
            // The rewrapped drawable takes the view's current states so a checked or pressed look
            // is kept at once.
            if (buttonDrawable2.isStateful()) {
                buttonDrawable2.setState(view.getDrawableState());
            }
            view.setButtonDrawable(buttonDrawable2);
        }
    }

    /**
     * Below API 17 the button drawable's intrinsic width is added to the given value, e.g. 10 plus
     * a 32 px drawable returns 42; from API 17 on the value comes back unchanged.
     */
    public int adjustCompoundPaddingWidth(int superValue) {
        if (Build.VERSION.SDK_INT < 17) {
            final Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(view);
            if (buttonDrawable != null) {
                superValue += buttonDrawable.getIntrinsicWidth();
            }
        }
        return superValue;
    }
}
