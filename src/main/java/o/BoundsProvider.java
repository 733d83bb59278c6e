package o;

import android.graphics.RectF;

/**
 * Provides the bounds of the object.
 */
public interface BoundsProvider {

    /**
     * Fill the provided rectangle with the bounds of this object.
     */
    void fillBounds(RectF outRect);

}
