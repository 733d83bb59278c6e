/*
 * Session implementation for API 28 and later, chosen by CameraSessionCompat. Both capture calls
 * go straight to the executor-based CameraCaptureSession methods on the inherited session, so each
 * event runs on the executor given per call.
 */
package app;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

class CameraSessionApi28 extends CameraSessionBaseImpl {

    CameraSessionApi28(CameraCaptureSession session) {
        // Passes no handler, because the calls below take an Executor per call instead.
        super(session, null);
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests,
                            Executor executor,
                            CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException {
        return captureSession.captureBurstRequests(requests, executor, listener);
    }

    @Override
    public int setSingleRepeating(CaptureRequest request,
                                  Executor executor,
                                  CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException {
        return captureSession.setSingleRepeatingRequest(request, executor, listener);
    }
}
