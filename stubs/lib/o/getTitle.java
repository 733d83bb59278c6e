// Stand-in for CameraX's CameraDeviceCompat state callback wrapper (androidx.camera.camera2.internal.compat, in no
// registry here; the tree's copies name it o.getTitle): runs a camera device's state callbacks on an executor.
package o;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

public final class getTitle {

    private getTitle() {
    }

    public static final class getUrl extends CameraDevice.StateCallback {
        private final Executor executor;
        private final CameraDevice.StateCallback callback;

        public getUrl(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onOpened(final CameraDevice camera) {
            executor.execute(() -> callback.onOpened(camera));
        }

        @Override
        public void onDisconnected(final CameraDevice camera) {
            executor.execute(() -> callback.onDisconnected(camera));
        }

        @Override
        public void onError(final CameraDevice camera, final int error) {
            executor.execute(() -> callback.onError(camera, error));
        }

        @Override
        public void onClosed(final CameraDevice camera) {
            executor.execute(() -> callback.onClosed(camera));
        }
    }
}
