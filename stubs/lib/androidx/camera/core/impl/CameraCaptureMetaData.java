// Stand-in for CameraX's CameraCaptureMetaData (androidx.camera.core.impl, in no registry here): the 3A states a
// capture result reports. No camera runs here, so only the "unknown" states that the tree's code names exist.
package androidx.camera.core.impl;

public final class CameraCaptureMetaData {

    private CameraCaptureMetaData() {
    }

    public enum AfMode { UNKNOWN }

    public enum AfState { UNKNOWN }

    public enum AeState { UNKNOWN }

    public enum AwbState { UNKNOWN }
}
