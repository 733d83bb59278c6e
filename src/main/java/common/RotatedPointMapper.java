/*
 * Converts a point in a view of the given width and height into 0 to 1 coordinates in the camera
 * sensor's frame. It swaps and flips axes by the sensor rotation relative to the display, then
 * mirrors x when the lens facing value is 0.
 */
package common;

import android.graphics.PointF;
import android.view.Display;

import androidx.annotation.RestrictTo;

/** {@link PointMapper} subclass for mapping points for a display that adjusts for orientation. */
public final class RotatedPointMapper extends PointMapper {
    private final Display display;
    private final float height;
    private final CameraDetails session;
    private final float width;

    public RotatedPointMapper(Display display, CameraDetails session, float width, float height) {
        this.width = width;
        this.height = height;
        this.display = display;
        this.session = session;
    }

    private Integer getLensFacing() {
        return session instanceof LensCameraDetails
                ? ((LensCameraDetails) session).getLensFacing()
                : null;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected PointF convertPoint(float x, float y) {
        float originalWidth = width;
        float originalHeight = height;
        Integer lensFacing = getLensFacing();
        boolean isOriginLens = lensFacing != null && lensFacing == 0;
        int rotation = getDisplayRotation(isOriginLens);
        // Example: width 100, height 200, rotation 90 and point (10, 30). The axes swap to (30,
        // 10) with dimensions 200 by 100, then y becomes 100 - 10 = 90, giving (0.15, 0.9).
        if (rotation == 90 || rotation == 270) {
            float tmp = x;
            x = y;
            y = tmp;
            originalWidth = height;
            originalHeight = width;
        }

        switch (rotation) {
            case 90:
                y = originalHeight - y;
                break;
            case 180:
                x = originalWidth - x;
                y = originalHeight - y;
                break;
            case 270:
                x = originalWidth - x;
                break;
        }

        if (isOriginLens) {
            x = originalWidth - x;
        }

        // Points outside the view give values outside 0 to 1, and a zero width or height gives
        // infinite or NaN components.
        return new PointF(x / originalWidth, y / originalHeight);
    }

    private int getDisplayRotation(boolean facingFront) {
        int rotation;
        try {
            int displayRotation = display.getRotation();
            rotation = session.getSensorRotationDegrees(displayRotation);
            if (facingFront) {
                // For lens facing 0 the rotation is taken the other way round, so 90 becomes 270
                // while 0 and 180 stay the same.
                rotation = (360 - rotation) % 360;
            }
        } catch (Exception e) {
            rotation = 0;
        }
        return rotation;
    }
}
