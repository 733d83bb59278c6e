// Stand-in for CameraX's CameraCaptureSessionCompatBaseImpl (androidx.camera.camera2.internal.compat, in no registry
// here; the tree's copies name it app.CameraSessionBaseImpl): before API 28 a session's captures take a Handler, so
// the caller's callback runs on its executor through CameraSessionCompat.ExecutorCaptureCallback.
package app;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executor;

class CameraSessionBaseImpl implements CameraSessionCompat.SessionImpl {

    final CameraCaptureSession captureSession;
    final Handler handler;

    CameraSessionBaseImpl(CameraCaptureSession session, Handler handler) {
        this.captureSession = session;
        this.handler = handler;
    }

    static CameraSessionBaseImpl create(CameraCaptureSession session, Handler handler) {
        return new CameraSessionBaseImpl(session, handler);
    }

    @Override
    public CameraCaptureSession getSession() {
        return captureSession;
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests, Executor executor,
            CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return captureSession.captureBurst(requests,
                new CameraSessionCompat.ExecutorCaptureCallback(executor, listener), handler);
    }

    @Override
    public int setSingleRepeating(CaptureRequest request, Executor executor,
            CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return captureSession.setRepeatingRequest(request,
                new CameraSessionCompat.ExecutorCaptureCallback(executor, listener), handler);
    }
}
