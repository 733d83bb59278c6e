// Stand-in for CameraX's CameraInfo (androidx.camera.core, in no registry here; the tree's copies name it
// common.CameraDetails): what a camera tells about itself. No camera runs here.
package common;

public interface CameraDetails {

    int getSensorRotationDegrees(int relativeRotation);
}
