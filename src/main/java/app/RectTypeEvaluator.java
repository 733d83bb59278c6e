package app;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Linear interpolation of each edge. With a shared Rect, every call mutates and returns that same
 * object, so a caller keeping a result must copy it.
 */
public class RectTypeEvaluator implements TypeEvaluator {
    private Rect reusedRect;

    @Override // android.animation.TypeEvaluator
    public Object evaluate(float f, Object obj, Object obj2) {
        return interpolate(f, (Rect) obj, (Rect) obj2);
    }

    public RectTypeEvaluator() {
    }

    public RectTypeEvaluator(Rect rect) {
        this.reusedRect = rect;
    }

    public Rect interpolate(float f, Rect rect, Rect rect2) {
        int i = rect.left;
        // Truncates toward zero: left going from 0 to 10 at f 0.55 gives 0 + (int) 5.5 = 5.
        int i2 = i + ((int) ((rect2.left - i) * f));
        int i3 = rect.top;
        int i4 = i3 + ((int) ((rect2.top - i3) * f));
        int i5 = rect.right;
        int i6 = i5 + ((int) ((rect2.right - i5) * f));
        int i7 = rect.bottom;
        int i8 = i7 + ((int) ((rect2.bottom - i7) * f));
        Rect rect3 = this.reusedRect;
        if (rect3 == null) {
            return new Rect(i2, i4, i6, i8);
        }
        rect3.set(i2, i4, i6, i8);
        return this.reusedRect;
    }
}
