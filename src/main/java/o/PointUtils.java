/*
 * Small planar geometry helpers on PointF coordinates: the quadrant from getQuadrant sets the
 * offset adjustAngle adds to an angle, and toDegrees converts the result.
 */
package o;

import android.graphics.PointF;

import java.util.List;

public class PointUtils {
    /**
     * The quadrant comes from end relative to start: 4 when end has smaller x and y, 3 for larger
     * x and smaller y, 2 for both larger, 1 for smaller x and larger y. An equal x or y gives -1.
     */
    public static int getQuadrant(PointF start, PointF end) {
        if (start.x > end.x && start.y > end.y) {
            return 4;
        } else if (start.x < end.x && start.y > end.y) {
            return 3;
        } else if (start.x < end.x && start.y < end.y) {
            return 2;
        } else if (start.x > end.x && start.y < end.y) {
            return 1;
        } else {
            return -1;
        }
    }

    public static double adjustAngle(double angle, int quadrant) {
        if (angle < 0) {
            angle = Math.PI / 2 + angle;
        }

        // Example: -π/6 in quadrant 3 becomes π/3 + π = 4π/3, while a quadrant of -1 subtracts π.
        angle = angle + Math.PI / 2 * (quadrant - 1);
        return angle;
    }

    public static double toDegrees(double angRag) {
        return angRag / (2 * Math.PI) * 360;
    }

    public static float distance(PointF start, PointF end) {
        return (float) Math.sqrt(Math.pow((double) (start.x - end.x), 2) + Math.pow((double) (start.y - end.y), 2));
    }

    public static void addPerpendicularPoints(PointF centerPoint, float radius, Double k, List<PointF> perpendicularPoints) {
        // Without a slope the points lie horizontally at the given radius
        float dx = radius;
        float dy = 0f;
        if (k != null) {
            // With k = 1 the angle is π/4, so both offsets are about 0.707 times radius, and the
            // two points mirror each other through centerPoint.
            double angel = (float) Math.atan(k);
            dx = (float) (radius * Math.cos(angel));
            dy = (float) (radius * Math.sin(angel));
        }

        perpendicularPoints.add(new PointF(centerPoint.x + dx, centerPoint.y + dy));
        perpendicularPoints.add(new PointF(centerPoint.x - dx, centerPoint.y - dy));
    }
}
