/*
 * Runs another Loader's load on a background thread and hands every callback it reports back to
 * the Android main thread. load queues a task on the shared executor. That task calls the wrapped
 * loader with an adapter from mainThreadCallback, which re-posts onStatus and onFile through a
 * main-looper Handler.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * a {@link Loader} that make loading on background thread.
 */
public class BackgroundLoader implements Loader {
    /**
     * Static and single-threaded, so loads from all instances run one at a time in submission
     * order.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Loader delegate;

    public BackgroundLoader(Loader update) {
        Preconditions.checkNotNull(update, "update must not be null.");
        this.delegate = update;
    }

    @Override
    public void cancel() {
        // Called directly on the caller's thread, not queued behind pending loads.
        delegate.cancel();
    }

    @Override
    public void load(final Callback callback, final Options options) {
        EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                delegate.load(mainThreadCallback(callback), options);
            }
        });
    }

    static private Callback mainThreadCallback(final Callback callback) {
        return new Callback() {
            @Override public void onStatus(final int status, final Options options) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        callback.onStatus(status, options);
                    }
                });
            }

            @Override
            public void onFile(final int status, final int progress, final int total, final File file) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFile(status, progress, total, file);
                    }
                });
            }
        };
    }
}
