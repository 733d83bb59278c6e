// Stand-in for CameraX's Futures helpers (androidx.camera.core.impl.utils.futures, in no registry here; the tree's
// copies name it o.FutureUtils): a list of futures as one future of their values, and a callback on a future.
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

final class FutureUtils {

    private FutureUtils() {
    }

    /** Completes when every future has; a future that failed gives null in its place. */
    static <V> ListenableFuture<List<V>> successfulAsList(final List<ListenableFuture<V>> futures) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            final List<V> values = new ArrayList<>(Collections.<V>nCopies(futures.size(), null));
            final AtomicInteger left = new AtomicInteger(futures.size());
            if (futures.isEmpty()) {
                completer.set(values);
            }
            for (int i = 0; i < futures.size(); i++) {
                final int index = i;
                final ListenableFuture<V> future = futures.get(i);
                future.addListener(() -> {
                    try {
                        V value = future.get();
                        synchronized (values) {
                            values.set(index, value);
                        }
                    } catch (Exception e) {
                        // a failed or cancelled future leaves null in its place
                    }
                    if (left.decrementAndGet() == 0) {
                        synchronized (values) {
                            completer.set(values);
                        }
                    }
                }, Runnable::run);
            }
            return "successfulAsList";
        });
    }

    static <V> void addCallback(final ListenableFuture<V> future, final ResultCallback<? super V> callback,
            Executor executor) {
        future.addListener(() -> {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }
}
