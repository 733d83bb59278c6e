/*
 * Animates a Rect by moving each of its four edges linearly from start to end at the given
 * fraction. With a Rect passed to the constructor, every result is written into that one instance,
 * so a caller keeping an earlier result sees it change; without one, each call returns a new Rect.
 */
package app;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectTypeEvaluator implements TypeEvaluator {
    private Rect reusedRect;

    @Override // android.animation.TypeEvaluator
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The casts throw ClassCastException unless both values are Rects.
        return interpolate(fraction, (Rect) startValue, (Rect) endValue);
    }

    public RectTypeEvaluator() {
    }

    public RectTypeEvaluator(Rect rect) {
        this.reusedRect = rect;
    }

    public Rect interpolate(float fraction, Rect startRect, Rect endRect) {
        int startLeft = startRect.left;
        // Truncates toward zero: left going from 0 to 10 at fraction 0.55 gives 0 + (int) 5.5 = 5.
        int left = startLeft + ((int) ((endRect.left - startLeft) * fraction));
        int startTop = startRect.top;
        int top = startTop + ((int) ((endRect.top - startTop) * fraction));
        int startRight = startRect.right;
        int right = startRight + ((int) ((endRect.right - startRight) * fraction));
        int startBottom = startRect.bottom;
        int bottom = startBottom + ((int) ((endRect.bottom - startBottom) * fraction));
        // Reusing one Rect avoids an allocation on every animation frame.
        Rect reused = this.reusedRect;
        if (reused == null) {
            return new Rect(left, top, right, bottom);
        }
        reused.set(left, top, right, bottom);
        return this.reusedRect;
    }
}
