package o;

import android.os.HandlerThread;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;

/**
 * The thread the track batcher runs on, started when it is first asked for.
 */
final class TrackThreads {
    static final ValueSupplier<HandlerThread> handlerThread = Suppliers.memoize(() -> {
        HandlerThread thread = new HandlerThread("track-batcher");
        thread.start();
        return thread;
    });

    private TrackThreads() {
    }
}
