// Stand-in for CameraX's CameraDeviceCompatBaseImpl (androidx.camera.camera2.internal.compat, in no registry here;
// the tree's copies name it o.CameraCaptureSessionCompatBuilder): a camera device and the parameters that its
// per-API-level session builder reads. No camera runs here.
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

abstract class CameraCaptureSessionCompatBuilder {

    final CameraDevice cameraDevice;
    final Object params;

    CameraCaptureSessionCompatBuilder(CameraDevice cameraDevice, Object params) {
        this.cameraDevice = cameraDevice;
        this.params = params;
    }

    public abstract void createCaptureSession(SessionConfig config) throws CameraAccessException;
}
