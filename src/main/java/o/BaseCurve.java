/*
 * Abstract base that turns an (x, y) input into a CurvePoint. Subclasses map the input through
 * computePoint, and build wraps the mapped point with a tolerance and the aspect ratio given at
 * construction.
 */
package o;

import android.graphics.PointF;
import android.util.Rational;

import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;

public abstract class BaseCurve {
    private Rational rational;

    @RestrictTo({Scope.LIBRARY, Scope.LIBRARY_GROUP})
    public BaseCurve() {
        // A null aspect ratio is passed unchanged into every CurvePoint this curve builds.
        this(null);
    }

    @RestrictTo({Scope.LIBRARY, Scope.LIBRARY_GROUP})
    public BaseCurve(Rational aspectRatio) {
        this.rational = aspectRatio;
    }

    public final CurvePoint build(float x, float y) {
        // Uses the fixed default tolerance of 0.15.
        return build(x, y, getDefaultTolerance());
    }

    public final CurvePoint build(float x, float y, float tolerance) {
        PointF pointF = computePoint(x, y);
        return new CurvePoint(pointF.x, pointF.y, tolerance, this.rational);
    }

    public static float getDefaultTolerance() {
        return 0.15f;
    }

    @RestrictTo({Scope.LIBRARY, Scope.LIBRARY_GROUP})
    protected abstract PointF computePoint(float f, float f2);
}
