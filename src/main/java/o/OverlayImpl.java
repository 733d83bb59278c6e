package o;

import android.view.View;

/**
 * Overlay that can add and remove views.
 */
public interface OverlayImpl extends DrawableOverlay {

    /**
     * Adds a view on top of the host, outside its layout.
     */
    void add(View view);

    void remove(View view);

}
