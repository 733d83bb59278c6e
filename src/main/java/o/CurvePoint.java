package o;

import android.util.Rational;

/**
 * A point that BaseCurve builds: its x and y, its size (tolerance) and the aspect ratio of its surface.
 */
public class CurvePoint {
    private final float x;
    private final float y;
    private final float size;
    private final Rational surfaceAspectRatio;

    CurvePoint(float x, float y, float size, Rational surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
