/*
 * Builds CameraCaptureSession.StateCallback objects: one that does nothing, and one that forwards
 * each session event to a list of callbacks. combine avoids a wrapper when the list has zero or
 * one entry. The forwarding callback copies the list when it is built and skips NoOpStateCallback
 * entries, so later changes to the caller's list are not seen. Events are forwarded in list order,
 * on whatever thread the camera framework calls from.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class StateCallbacks {
    public static CameraCaptureSession.StateCallback noOp() {
        return new NoOpStateCallback();
    }

    /**
     * An empty list gives a new no-op, a single element is returned as is, and two or more are
     * wrapped. For example, [a, noOp, b] becomes a combined callback that calls a, then b. A
     * single no-op element is returned directly rather than filtered.
     */
    public static CameraCaptureSession.StateCallback combine(List<CameraCaptureSession.StateCallback> captureCallbacks) {
        if (captureCallbacks.isEmpty()) {
            return noOp();
        } else if (captureCallbacks.size() == 1) {
            return captureCallbacks.get(0);
        } else {
            // For the cases in between, combine all the passed in callbacks.
            return new CombinedStateCallback(captureCallbacks);
        }
    }

    static final class CombinedStateCallback extends CameraCaptureSession.StateCallback {
        /**
         * Only the non-no-op callbacks, kept in the order they were given.
         */
        private final List<CameraCaptureSession.StateCallback> mCallbacks = new ArrayList<>();

        CombinedStateCallback(List<CameraCaptureSession.StateCallback> callbacks) {
            for (CameraCaptureSession.StateCallback callback : callbacks) {
                if (!(callback instanceof NoOpStateCallback)) {
                    mCallbacks.add(callback);
                }
            }
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                // Each event is delivered to every stored callback in turn; an exception from one
                // stops delivery to the rest.
                callback.onConfigured(session);
            }
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onActive(session);
            }
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onClosed(session);
            }
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onReady(session);
            }
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onCaptureQueueEmpty(session);
            }
        }

        @Override
        public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onSurfacePrepared(session, surface);
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            for (CameraCaptureSession.StateCallback callback : mCallbacks) {
                callback.onConfigureFailed(session);
            }
        }
    }

    /**
     * All of its methods are empty; CombinedStateCallback recognizes this class and leaves its
     * instances out.
     */
    static final class NoOpStateCallback extends CameraCaptureSession.StateCallback {

        @Override
        public void onConfigured(CameraCaptureSession session) {
        }

        @Override
        public void onActive(CameraCaptureSession session) {
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
        }

        @Override
        public void onReady(CameraCaptureSession session) {
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
        }

        @Override
        public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
        }
    }
}
