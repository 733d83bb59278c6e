// Stand-in for CameraX's wrapper of a capture session's callbacks (androidx.camera, in no registry here; the tree's
// copies name it o.CaptureSessionWrapper). No camera runs here.
package o;

public interface CaptureSessionWrapper {
}
