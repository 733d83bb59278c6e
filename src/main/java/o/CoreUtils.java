package o;

import android.os.SystemClock;

import java.util.concurrent.Future;

/**
 * Small helpers for the schedulers (ScheduledRunner, BackoffThrottle): a monotonic clock and a
 * null-safe cancel.
 */
public final class CoreUtils {

    private CoreUtils() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static void cancel(Future<?> future) {
        if (future != null) {
            future.cancel(false);
        }
    }
}
