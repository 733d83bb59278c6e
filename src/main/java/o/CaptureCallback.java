/*
 * Base callback whose capture start, failure and metadata handlers all do nothing unless
 * overridden.
 */
package o;

import androidx.camera.core.impl.CameraCaptureFailure;

public abstract class CaptureCallback {
    public void onCaptureStarted() {
    }

    public void onCaptureFailed(CameraCaptureFailure cameraCaptureFailure) {
    }

    public void onMetadataAvailable(CaptureMetadata captureMetadata) {
    }
}
