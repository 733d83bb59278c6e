package o;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

/**
 * An interface that could provide a {@link Drawable} instance.
 */
@RestrictTo(LIBRARY)
public interface DrawableProvider {

    /**
     * Returns the current {@link Drawable} instance associated with this provider.
     */
    Drawable getDrawable();

    /**
     * Sets the {@link Drawable} to be provided with this provider.
     */
    void setDrawable(Drawable drawable);

}
