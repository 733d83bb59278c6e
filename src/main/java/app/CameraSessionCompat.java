/*
 * Wraps a CameraCaptureSession behind one capture API across Android versions. The constructor
 * picks a SessionImpl once by SDK level, and each public capture call is forwarded to it, so
 * callers always pass an Executor and a callback even where the platform calls take a Handler. Two
 * callback wrappers re-post each session state or capture event to a chosen Executor, so the
 * wrapped callback runs wherever that executor runs work.
 */
package app;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;

public final class CameraSessionCompat {

    /**
     * Per-version strategy behind this class; both capture methods return the value of the
     * underlying camera call and may throw CameraAccessException.
     */
    interface SessionImpl {
        CameraCaptureSession getSession();

        int captureBurst(List<CaptureRequest> requests,
                         Executor executor,
                         CameraCaptureSession.CaptureCallback listener)
                throws CameraAccessException;

        int setSingleRepeating(CaptureRequest request,
                               Executor executor,
                               CameraCaptureSession.CaptureCallback listener)
                throws CameraAccessException;
    }

    /**
     * Set once in the constructor and never swapped, so a compat object keeps one code path for
     * its whole life.
     */
    private final SessionImpl impl;

    /**
     * Private, so create is the only entry; the handler is passed on only below API 28, and the
     * API 28 path ignores it.
     */
    private CameraSessionCompat(CameraCaptureSession session, Handler handler) {
        // API 28+ has executor-based capture methods; older versions go through the handler-based implementation
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new CameraSessionApi28(session);
        } else {
            // Below API 28 the session and handler go to the base implementation's factory
            // instead.
            impl = CameraSessionBaseImpl.create(session, handler);
        }
    }

    public static CameraSessionCompat create(CameraCaptureSession session, Handler handler) {
        return new CameraSessionCompat(session, handler);
    }

    /**
     * Returns the raw session held by the chosen implementation, for calls this wrapper does not
     * cover.
     */
    public CameraCaptureSession getSession() {
        return impl.getSession();
    }

    /**
     * On API 28 and later this reaches captureBurstRequests with the given executor; the returned
     * int is the capture sequence id that the sequence callbacks later report.
     */
    public int captureBurst(List<CaptureRequest> requests,
                            Executor executor,
                            CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException {
        return impl.captureBurst(requests, executor, listener);
    }

    /**
     * On API 28 and later it maps to setSingleRepeatingRequest, passing the executor through
     * unchanged.
     */
    public int setSingleRepeating(CaptureRequest request,
                                  Executor executor,
                                  CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException {
        return impl.setSingleRepeating(request, executor, listener);
    }

    /** Forwards every session state callback to the wrapped callback on the given executor. */
    public static final class ExecutorStateCallback extends CameraCaptureSession.StateCallback {

        /**
         * Each callback below posts to this executor instead of running on the thread that
         * delivered the event.
         */
        private final Executor executor;
        /**
         * The wrapped listener; package-visible, unlike the executor.
         */
        final CameraCaptureSession.StateCallback callback;

        public ExecutorStateCallback(Executor executor,
                              CameraCaptureSession.StateCallback callback) {
            // Neither argument is null-checked here; a null executor or callback fails only when
            // the first event arrives.
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // execute decides thread and timing: a direct executor runs the wrapped call inline,
            // while a pooled one may run it later. Events keep their order only if the executor
            // runs tasks serially.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onConfigured(session);
                }
            });
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onConfigureFailed(session);
                }
            });
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onReady(session);
                }
            });
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onActive(session);
                }
            });
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureQueueEmpty(session);
                }
            });
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onClosed(session);
                }
            });
        }

        @Override
        public void onSurfacePrepared(CameraCaptureSession session,
                                      Surface surface) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSurfacePrepared(session, surface);
                }
            });
        }
    }

    /** Forwards every capture callback to the wrapped callback on the given executor. */
    static final class ExecutorCaptureCallback extends CameraCaptureSession.CaptureCallback {

        /**
         * Same rule as the state wrapper: the order of capture events, such as started before
         * completed, survives only on a serial executor.
         */
        private final Executor executor;
        final CameraCaptureSession.CaptureCallback callback;

        /**
         * Package-private, so only code in this package can wrap capture callbacks this way.
         */
        ExecutorCaptureCallback(Executor executor,
                                CameraCaptureSession.CaptureCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * Parameters are final so the anonymous Runnable may capture them; timestamp and
         * frameNumber are copied as primitive values.
         */
        @Override
        public void onCaptureStarted(final CameraCaptureSession session,
                                     final CaptureRequest request,
                                     final long timestamp,
                                     final long frameNumber) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureStarted(session, request, timestamp, frameNumber);
                }
            });
        }

        @Override
        public void onCaptureProgressed(final CameraCaptureSession session,
                                        final CaptureRequest request,
                                        final CaptureResult partialResult) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureProgressed(session, request, partialResult);
                }
            });
        }

        @Override
        public void onCaptureCompleted(final CameraCaptureSession session,
                                       final CaptureRequest request,
                                       final TotalCaptureResult result) {
            // The result object is handed across threads by reference, not copied.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureCompleted(session, request, result);
                }
            });
        }

        @Override
        public void onCaptureFailed(final CameraCaptureSession session,
                                    final CaptureRequest request,
                                    final CaptureFailure failure) {
            // A failure is forwarded as its own event; nothing here retries or suppresses it.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureFailed(session, request, failure);
                }
            });
        }

        @Override
        public void onCaptureSequenceCompleted(final CameraCaptureSession session,
                                               final int sequenceId,
                                               final long frameNumber) {
            // sequenceId matches the int returned by captureBurst or setSingleRepeating for that
            // request sequence.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                }
            });
        }

        @Override
        public void onCaptureSequenceAborted(final CameraCaptureSession session,
                                             final int sequenceId) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureSequenceAborted(session, sequenceId);
                }
            });
        }

        @Override
        public void onCaptureBufferLost(final CameraCaptureSession session,
                                        final CaptureRequest request,
                                        final Surface target,
                                        final long frameNumber) {
            // target is the output surface whose buffer was lost for frameNumber; it is passed
            // through untouched.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureBufferLost(session, request, target, frameNumber);
                }
            });
        }
    }
}
