/*
 * Maps animation time to progress along a curve. The constructor samples a path into parallel x
 * and y tables, and getInterpolation finds t among the x samples and blends the neighbouring y
 * values linearly. The second constructor builds a quadratic curve from (0,0) to (1,1) through one
 * control point.
 */
package app;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

@TargetApi(9)
class PathCurveInterpolator implements Interpolator {
    private final float[] xValues;
    private final float[] yValues;

    public PathCurveInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // Sample the path every 0.002 units of its length.
        int pointCount = ((int) (length / 0.002f)) + 1;
        this.xValues = new float[pointCount];
        this.yValues = new float[pointCount];
        float[] position = new float[2];
        for (int i = 0; i < pointCount; i++) {
            pathMeasure.getPosTan((((float) i) * length) / ((float) (pointCount - 1)), position, null);
            this.xValues[i] = position[0];
            this.yValues[i] = position[1];
        }
    }

    public PathCurveInterpolator(float controlX, float controlY) {
        this(createQuadPath(controlX, controlY));
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float t) {
        int low = 0;
        if (t <= 0.0f) {
            return 0.0f;
        }
        if (t >= 1.0f) {
            return 1.0f;
        }
        int high = this.xValues.length - 1;
        // Binary search for the samples around t.
        while (high - low > 1) {
            int mid = (low + high) / 2;
            if (t < this.xValues[mid]) {
                high = mid;
            } else {
                low = mid;
            }
        }
        float xRange = this.xValues[high] - this.xValues[low];
        if (xRange == 0.0f) {
            return this.yValues[low];
        }
        // Example: samples (0.30, 0.20) and (0.32, 0.24) with t = 0.31 give 0.20 + 0.5 × 0.04 =
        // 0.22.
        return this.yValues[low] + (((t - this.xValues[low]) / xRange) * (this.yValues[high] - this.yValues[low]));
    }

    private static Path createQuadPath(float controlX, float controlY) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.quadTo(controlX, controlY, 1.0f, 1.0f);
        return path;
    }
}
