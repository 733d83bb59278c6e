package app;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * What the copies of one WrappedDrawable share: the tint and its mode, the inner drawable's constant state
 * and the configuration mask. A new state starts from the one given (none: no tint, the default mode).
 */
final class WrappedDrawableState extends Drawable.ConstantState {
    int changingConfigurations;
    Drawable.ConstantState drawableState;
    ColorStateList tint;
    PorterDuff.Mode tintMode = WrappedDrawable.DEFAULT_TINT_MODE;

    WrappedDrawableState(WrappedDrawableState orig) {
        if (orig != null) {
            changingConfigurations = orig.changingConfigurations;
            drawableState = orig.drawableState;
            tint = orig.tint;
            tintMode = orig.tintMode;
        }
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new WrappedDrawable(this, res);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations | (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }

    /** A drawable can be rebuilt from this state only when the inner drawable's state was kept. */
    boolean canConstantState() {
        return drawableState != null;
    }
}
