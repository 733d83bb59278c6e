/*
 * Adapts the platform CameraManager for callers that supply an Executor, while the platform itself
 * receives a Handler. create builds a CallbackRegistry that holds that Handler and a map from each
 * availability callback to its setDescription.getUrl wrapper. Registering adds or reuses a wrapper
 * under a lock on that map, and unregistering removes it from the same map, so the same callback
 * object must be passed to both. openCamera wraps the state callback in a getTitle.getUrl built
 * with the executor and opens the camera on the registry's Handler. Camera access failures are
 * rethrown as CameraAccessExceptionCompat.
 */
package app;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import androidx.core.util.Preconditions;
import o.getTitle;
import o.setDescription;

class CameraManagerHandlerImpl implements setDescription.getFirst {

    final CameraManager cameraManager;
    /**
     * The registry is kept as an Object and cast to CallbackRegistry where it is used. Instances
     * built by create always hold one, while the subclass passes null.
     */
    final Object registry;

    CameraManagerHandlerImpl(Context context, Object registry) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.registry = registry;
    }

    /**
     * Obtain an instance using the given {@code Context} and {@code Handler}
     *
     * @param context Context of the application or activity using the camera
     * @param handler The handler that camera callbacks will be called on
     * @return instance wrapping the existing CameraManager
     */
    static CameraManagerHandlerImpl create(Context context, Handler handler) {
        return new CameraManagerHandlerImpl(context, new CallbackRegistry(handler));
    }

    @Override
    public String[] getCameraIdList() throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public void registerAvailabilityCallback(Executor executor,
            CameraManager.AvailabilityCallback callback) {
        // The executor is stored only inside the wrapper and is not given to the platform, so it
        // is checked before anything is stored.
        if (executor == null) {
            throw new IllegalArgumentException("executor was null");
        }
        CallbackRegistry typedRegistry = (CallbackRegistry) registry;
        setDescription.getUrl wrapper = null;
        if (callback != null) {
            // Reuses the wrapper already stored for this callback, so registering it twice adds no
            // second wrapper and unregisterAvailabilityCallback can find it later.
            synchronized (typedRegistry.callbacks) {
                wrapper = typedRegistry.callbacks.get(callback);
                if (wrapper == null) {
                    wrapper = new setDescription.getUrl(executor, callback);
                    typedRegistry.callbacks.put(callback, wrapper);
                }
            }
        }

        // The platform receives the wrapper rather than the caller's callback and invokes it on
        // the registry's Handler. For example, registering the same callback twice hands over the
        // same wrapper both times.
        cameraManager.registerAvailabilityCallback(wrapper, typedRegistry.handler);
    }

    @Override
    public void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback callback) {
        CallbackRegistry typedRegistry = (CallbackRegistry) registry;
        setDescription.getUrl wrapper = null;
        if (callback != null) {
            synchronized (typedRegistry.callbacks) {
                // The entry is removed under the same lock that registration uses. If the callback
                // was never registered, the wrapper stays null.
                wrapper = typedRegistry.callbacks.remove(callback);
            }
        }
        if (wrapper != null) {
            wrapper.setDisabled();
        }

        cameraManager.unregisterAvailabilityCallback(wrapper);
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

    @Override
    public void openCamera(String cameraId, Executor executor,
            CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(callback);
        // The caller's callback is replaced by a getTitle.getUrl built from it and the executor,
        // because the platform overload used below accepts only a Handler.
        callback = new getTitle.getUrl(executor,
                callback);

        CallbackRegistry typedRegistry = (CallbackRegistry) registry;
        try {
            cameraManager.openCamera(cameraId, callback, typedRegistry.handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    static final class CallbackRegistry {

        final Map<CameraManager.AvailabilityCallback, setDescription.getUrl> callbacks =
                new HashMap<>();

        final Handler handler;

        CallbackRegistry(Handler handler) {
            this.handler = handler;
        }
    }
}
