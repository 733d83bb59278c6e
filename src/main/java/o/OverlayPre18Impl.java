package o;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Wraps a ViewGroup's platform ViewGroupOverlay, which is fetched once at construction. Drawable
 * and view add and remove calls are forwarded to it unchanged.
 */
class OverlayPre18Impl implements OverlayImpl {

    private final ViewGroupOverlay overlay;

    OverlayPre18Impl(ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void add(View view) {
        overlay.add(view);
    }

    @Override
    public void remove(View view) {
        overlay.remove(view);
    }

}
