/*
 * Forwards the executor-based camera calls directly to the platform CameraManager, so callbacks
 * run on the caller's executor and no Handler is involved. The cameraManager field and the camera
 * ID list come from CameraManagerHandlerImpl. Every inherited method that would read the registry
 * is overridden here.
 */
package app;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * The availability callbacks and these two calls are overridden, as this instance has no registry.
 * Everything else comes from CameraManagerHandlerImpl.
 */
class CameraManagerExecutorImpl extends CameraManagerHandlerImpl {
    CameraManagerExecutorImpl(Context context) {
        // A null registry is passed because none of the overridden methods below read it, and the
        // inherited getCameraIdList uses only cameraManager.
        super(context, null);
    }

    @Override
    public void registerAvailabilityCallback(Executor executor,
            CameraManager.AvailabilityCallback callback) {
        // The platform takes the executor directly, so no wrapper is kept in a registry.
        cameraManager.registerAvailabilityCallback(executor, callback);
    }

    @Override
    public void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback callback) {
        cameraManager.unregisterAvailabilityCallback(callback);
    }

    @Override
    public void openCamera(String cameraId, Executor executor,
            CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        try {
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            // The platform exception is converted into the compat type this interface declares, so
            // callers of either implementation catch the same exception.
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
