// Stand-in for CameraX's MeteringPointFactory (androidx.camera.core, in no registry here; the tree's copies name it
// common.PointMapper): turns a point on a view into a point on the camera's sensor, scaled to 0..1.
package common;

import android.graphics.PointF;

public abstract class PointMapper {

    protected abstract PointF convertPoint(float x, float y);
}
