/*
 * Adapts a View's ViewOverlay to DrawableOverlay, forwarding add and remove of drawables to it.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class ViewOverlayWrapper implements DrawableOverlay {
    private final ViewOverlay overlay;

    ViewOverlayWrapper(View view) {
        // Fetched once here; later calls reuse this overlay rather than asking the view again.
        this.overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        this.overlay.remove(drawable);
    }
}
