/*
 * Builds a PathInterpolator from one control point, giving a quadratic Bézier easing curve from
 * (0,0) to (1,1); needs API 21.
 */
package o;

import android.annotation.TargetApi;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

@TargetApi(21)
class InterpolatorHelper {

    public static Interpolator create(float x1, float y1) {
        return new PathInterpolator(x1, y1);
    }

}
