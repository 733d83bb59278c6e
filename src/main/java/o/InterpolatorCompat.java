package o;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class InterpolatorCompat {
    /**
     * Each call builds a new interpolator from the single control point.
     */
    public static Interpolator createInterpolator(final float controlX, final float controlY) {
        return new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                // Quadratic curve from (0,0) through control point to (1,1): solve x(t) for t, then evaluate y(t).
                double s = Math.sqrt(controlX * controlX + (1 - 2 * controlX) * x);
                double d = controlX + s;
                double t = d == 0 ? 0 : x / d;
                return (float) (2 * (1 - t) * t * controlY + t * t);
            }
        };
    }
}
