package o;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InterpolatorFactory {

    public static Interpolator create(float v1, float v2) {
        // Uses the API 21 implementation on Lollipop and later, otherwise the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return InterpolatorsApi21.create(v1, v2);
        } else {
            return InterpolatorsBase.create(v1, v2);
        }
    }
}
