// Stand-in for CameraX's CameraCaptureFailure (androidx.camera.core.impl, in no registry here): a failed capture as
// handed to a capture callback. No camera runs here, so none is ever made.
package androidx.camera.core.impl;

public class CameraCaptureFailure {
}
