// Stand-in for CameraX's CameraManagerCompat (androidx.camera.camera2.internal.compat, in no registry here; the tree's
// copies name it o.setDescription): the per-API-level interface over the platform CameraManager, and the
// availability callback wrapper that runs the caller's callback on its executor until it is turned off.
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public final class setDescription {

    private setDescription() {
    }

    public interface getFirst {

        String[] getCameraIdList() throws CameraAccessExceptionCompat;

        void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback callback);

        void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback callback);

        CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat;

        void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback)
                throws CameraAccessExceptionCompat;
    }

    public static final class getUrl extends CameraManager.AvailabilityCallback {
        private final Object lock = new Object();
        private final Executor executor;
        private final CameraManager.AvailabilityCallback callback;
        private boolean disabled;

        public getUrl(Executor executor, CameraManager.AvailabilityCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /** Turns the wrapper off: callbacks that come after it are dropped. */
        public void setDisabled() {
            synchronized (lock) {
                disabled = true;
            }
        }

        @Override
        public void onCameraAvailable(final String cameraId) {
            synchronized (lock) {
                if (!disabled) {
                    executor.execute(() -> callback.onCameraAvailable(cameraId));
                }
            }
        }

        @Override
        public void onCameraUnavailable(final String cameraId) {
            synchronized (lock) {
                if (!disabled) {
                    executor.execute(() -> callback.onCameraUnavailable(cameraId));
                }
            }
        }
    }
}
