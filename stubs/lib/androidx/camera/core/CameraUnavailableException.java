// Stand-in for CameraX's CameraUnavailableException (androidx.camera.core, in no registry here): the camera service
// could not be reached.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
}
