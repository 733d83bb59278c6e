/*
 * Helpers for groups of CameraX deferrable surfaces. surfaceList joins each surface's future into
 * one future of a list and races it against a timeout. The timeout fires on the scheduler and then
 * moves to the executor. Success, failure, timeout and outside cancellation all settle the same
 * completer. incrementAll and decrementAll adjust use counts across a list, and incrementAll rolls
 * back if any increment fails.
 */
package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SurfaceFutures {

    public static ListenableFuture<List<Surface>> surfaceList(
        Collection<DeferrableSurface> deferrableSurfaces,
        final boolean removeNull,
        final long timeoutMillis,
        final Executor executor,
        final ScheduledExecutorService scheduledExecutorService) {
        List<ListenableFuture<Surface>> futureList = new ArrayList<>();
        for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
            // Each surface's future is requested up front, before the combined future exists.
            futureList.add(deferrableSurface.getSurface());
        }
        return CallbackToFutureAdapter.getFuture(
            completer -> {
                final ListenableFuture<List<Surface>> fromFuture = FutureUtils.successfulAsList(
                    futureList);

                final ScheduledFuture<?> timeoutFuture = scheduledExecutorService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            // The timer only fires on the scheduler. The check itself runs on
                            // executor, the same executor that delivers the result callback.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // If the result arrived first, this does nothing. Otherwise
                                    // the returned future fails with TimeoutException and the
                                    // pending combined future is cancelled.
                                    if (!fromFuture.isDone()) {
                                        completer.setException(new TimeoutException(
                                            "Cannot complete surfaceList within "
                                                + timeoutMillis));
                                        fromFuture.cancel(true);
                                    }
                                }
                            });
                        }
                    }, timeoutMillis, TimeUnit.MILLISECONDS);

                completer.addCancellationListener(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the returned future also cancels the pending combined future.
                        fromFuture.cancel(true);
                    }
                }, executor);

                FutureUtils.addCallback(
                    fromFuture,
                    new ResultCallback<List<Surface>>() {
                        @Override
                        public void onSuccess(List<Surface> result) {
                            List<Surface> surfaces = new ArrayList<>(result);
                            if (removeNull) {
                                // removeAll with a singleton null removes every null entry, e.g.
                                // [a, null, b, null] becomes [a, b].
                                surfaces.removeAll(Collections.singleton(null));
                            }
                            completer.set(surfaces);
                            // Cancelling the timer after success stops it from firing later. If it
                            // has already fired, the completer is done and set has no effect.
                            timeoutFuture.cancel(true);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A failure resolves to an empty list rather than an error. After a
                            // timeout the completer already holds the TimeoutException, so this
                            // set has no effect.
                            completer.set(
                                Collections.unmodifiableList(Collections.<Surface>emptyList()));
                            timeoutFuture.cancel(true);
                        }
                    },
                    executor);

                // The returned string only labels the future for debugging.
                return "surfaceList";
            });
    }

    public static void incrementAll(List<DeferrableSurface> deferrableSurfaces) throws
        DeferrableSurface.SurfaceClosedException {
        if (deferrableSurfaces.isEmpty()) {
            return;
        }

        int index = 0;

        try {
            for (; index < deferrableSurfaces.size(); index++) {
                // With surfaces A, B and C, if C throws then index is 2. The loop below decrements
                // B and then A before rethrowing, so every count ends as it was before the call.
                deferrableSurfaces.get(index).incrementUseCount();
            }
        } catch (DeferrableSurface.SurfaceClosedException e) {
            // Revert the previous increment in a reverse sequence.
            for (index--; index >= 0; index--) {
                deferrableSurfaces.get(index).decrementUseCount();
            }

            throw e;
        }
    }

    public static void decrementAll(List<DeferrableSurface> deferrableSurfaces) {
        for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
            // There is no rollback here: each surface is decremented once, in list order.
            deferrableSurface.decrementUseCount();
        }
    }
}
