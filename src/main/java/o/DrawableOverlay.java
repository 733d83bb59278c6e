/*
 * Adds and removes drawables shown over something; ViewOverlayWrapper backs it with a view
 * overlay.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableOverlay {
    void add(Drawable drawable);

    void remove(Drawable drawable);
}
