/*
 * Builds an interpolator from one control point (v1, v2). It uses the platform PathInterpolator on
 * API 21 and above, and InterpolatorCompat on older versions.
 */
package o;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {

    public static Interpolator create(float v1, float v2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(v1, v2);
        } else {
            return InterpolatorCompat.createInterpolator(v1, v2);
        }
    }
}
