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
    public static Interpolator createInterpolator(float controlX, float controlY) {
        return new PathInterpolator(controlX, controlY);
    }
}
