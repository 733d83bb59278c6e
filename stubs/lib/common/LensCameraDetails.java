// Stand-in for CameraX's CameraInfoInternal (androidx.camera.core.impl, in no registry here; the tree's copies name
// it common.LensCameraDetails): a camera's details with the way its lens faces. No camera runs here.
package common;

public interface LensCameraDetails extends CameraDetails {

    Integer getLensFacing();
}
