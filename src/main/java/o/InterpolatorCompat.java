/*
 * Wraps PathInterpolatorCompat to build a quadratic Bézier interpolator from (0,0) to (1,1) bent
 * by one control point.
 */
package o;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;
import androidx.core.view.animation.PathInterpolatorCompat;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class InterpolatorCompat {
    public static Interpolator createInterpolator(float controlX, float controlY) {
        return PathInterpolatorCompat.create(controlX, controlY);
    }
}
