// Stand-in for CameraX's ZoomState (androidx.camera.core, in no registry here; the tree's copies name it
// o.AbstractZoomState): a camera's zoom ratio, its bounds and its linear zoom.
package o;

public abstract class AbstractZoomState {

    public abstract float getZoomRatio();

    public abstract float getMaxZoomRatio();

    public abstract float getMinZoomRatio();

    public abstract float getLinearZoom();
}
