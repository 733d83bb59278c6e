/*
 * Forwards drawing, sizing and state to an inner drawable and adds tinting on top. The tint colour
 * becomes a colour filter that the overridden setColorFilter passes down to the inner drawable.
 * The tint list, tint mode and the inner drawable's constant state are kept in a
 * WrappedDrawableState, so getConstantState can hand out that state and the state-based
 * constructor can rebuild the inner drawable from it. As the inner drawable's callback, it relays
 * invalidate and schedule requests through its own callback. mutate gives the wrapper its own
 * state copy and mutates the inner drawable, so tint changes stay with this instance.
 */
package app;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

class WrappedDrawable extends Drawable implements Drawable.Callback, androidx.core.graphics.drawable.TintAwareDrawable, androidx.core.graphics.drawable.WrappedDrawable {
    static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    Drawable drawable;
    private boolean mColorFilterSet;
    /**
     * Last applied colour and mode, so updateTint can skip re-applying an identical filter.
     */
    private int mCurrentColor;
    private PorterDuff.Mode mCurrentMode;
    private boolean mMutated;
    WrappedDrawableState state;

    private void inflateFromState(Resources r) {
        if (this.state != null) {
            ConstantState constantState = this.state.drawableState;
            if (constantState != null) {
                setWrappedDrawable(constantState.newDrawable(r));
            }
        }
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    protected void onBoundsChange(Rect bounds) {
        if (this.drawable != null) {
            this.drawable.setBounds(bounds);
        }
    }

    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public int getChangingConfigurations() {
        int i;
        int changingConfigurations = super.getChangingConfigurations();
        if (this.state != null) {
            i = this.state.getChangingConfigurations();
        } else {
            i = 0;
        }
        // Combines the wrapper's own flags with those of the saved state and the inner drawable.
        return (changingConfigurations | i) | this.drawable.getChangingConfigurations();
    }

    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.drawable.setColorFilter(cf);
    }

    public boolean isStateful() {
        WrappedDrawableState state;
        ColorStateList colorStateList = null;
        if (canApplyTint()) {
            state = this.state;
        } else {
            state = null;
        }
        if (state != null) {
            colorStateList = state.tint;
        }
        // Stateful if the inner drawable is, or if tinting is allowed and the tint list varies by
        // state. A plain bitmap tinted by a colour selector therefore still receives setState
        // calls.
        if ((colorStateList == null || !colorStateList.isStateful()) && !this.drawable.isStateful()) {
            return false;
        }
        return true;
    }

    public boolean setState(int[] stateSet) {
        // The inner state is set first. The result is true if either the inner drawable or the
        // tint colour changed, so callers know to redraw.
        boolean changed = this.drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    public void setAutoMirrored(boolean mirrored) {
        this.drawable.setAutoMirrored(mirrored);
    }

    public boolean isAutoMirrored() {
        return this.drawable.isAutoMirrored();
    }

    public ConstantState getConstantState() {
        // Before the state is shared, its configuration flags are refreshed so copies carry them.
        if (this.state == null || !this.state.canConstantState()) {
            return null;
        }
        this.state.changingConfigurations = getChangingConfigurations();
        return this.state;
    }

    public Drawable mutate() {
        // mMutated limits the state copy to the first call.
        if (!this.mMutated && super.mutate() == this) {
            this.state = newState();
            if (this.drawable != null) {
                this.drawable.mutate();
            }
            if (this.state != null) {
                // Saves the mutated inner drawable's constant state, so copies start from it
                // rather than from a shared original.
                this.state.drawableState = this.drawable != null ? this.drawable.getConstantState() : null;
            }
            this.mMutated = true;
        }
        return this;
    }

    private WrappedDrawableState newState() {
        return new WrappedDrawableState(this.state);
    }

    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    public void setTint(int tint) {
        setTintList(ColorStateList.valueOf(tint));
    }

    public void setTintList(ColorStateList tint) {
        // Assumes state is non-null, which holds after either constructor runs as long as the
        // saved state it was given was non-null.
        this.state.tint = tint;
        updateTint(getState());
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        this.state.tintMode = tintMode;
        updateTint(getState());
    }

    protected boolean canApplyTint() {
        return true;
    }

    private boolean updateTint(int[] state) {
        if (!canApplyTint()) {
            return false;
        }
        ColorStateList tintList = this.state.tint;
        PorterDuff.Mode tintMode = this.state.tintMode;
        // With either the tint list or the mode missing, any filter is cleared and false is
        // returned.
        if (tintList == null || tintMode == null) {
            this.mColorFilterSet = false;
            clearColorFilter();
        } else {
            // Example: with a selector mapping pressed to red and a default of blue, the pressed
            // state gives red and any other state gives blue.
            int color = tintList.getColorForState(state, tintList.getDefaultColor());
            // Applies the filter only when no filter is set or when the colour or mode differs
            // from the last one applied.
            if (!(this.mColorFilterSet && color == this.mCurrentColor && tintMode == this.mCurrentMode)) {
                setColorFilter(color, tintMode);
                this.mCurrentColor = color;
                this.mCurrentMode = tintMode;
                this.mColorFilterSet = true;
                return true;
            }
        }
        return false;
    }

    WrappedDrawable(WrappedDrawableState state, Resources res) {
        this.state = state;
        // The inner drawable is recreated from the saved constant state with the given resources.
        inflateFromState(res);
    }

    WrappedDrawable(Drawable dr) {
        // A fresh state is built from the current state, which is still null at this point.
        this.state = newState();
        setWrappedDrawable(dr);
    }

    @Override
    public final Drawable getWrappedDrawable() {
        return this.drawable;
    }

    @Override
    public final void setWrappedDrawable(Drawable dr) {
        // The old inner drawable is detached so its invalidations no longer reach this wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = dr;
        if (dr != null) {
            dr.setCallback(this);
            // Copies the inner drawable's visibility, state, level and bounds so the wrapper
            // starts in step with it. setState also applies the tint, and setBounds pushes the
            // same bounds back through onBoundsChange.
            setVisible(dr.isVisible(), true);
            setState(dr.getState());
            setLevel(dr.getLevel());
            setBounds(dr.getBounds());
            if (this.state != null) {
                this.state.drawableState = dr.getConstantState();
            }
        }
        invalidateSelf();
    }
}
