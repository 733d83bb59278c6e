package app;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Only these two calls are overridden. Everything else comes from CameraManagerHandlerImpl.
 */
class CameraManagerExecutorImpl extends CameraManagerHandlerImpl {
    CameraManagerExecutorImpl(Context context) {
        super(context, null);
    }

    @Override
    public void openCamera(String cameraId, Executor executor,
            CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        try {
            // This openCamera overload takes the executor directly, so the callback is not wrapped
            // as it is in CameraManagerHandlerImpl.
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId)
            throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

}
