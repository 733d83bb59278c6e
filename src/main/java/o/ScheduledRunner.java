/*
 * Runs a task once after a fixed delay on an executor, and restarts the countdown on each schedule
 * call: a still-pending earlier future is handed to CoreUtils.cancel before the new one is stored,
 * so only one future is tracked. The future is guarded by the instance lock.
 */
package o;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ScheduledRunner {

    private final ScheduledExecutorService executor;
    private final int delay;
    private final TimeUnit unit;
    private ScheduledFuture future;

    public ScheduledRunner(ScheduledExecutorService executor, int delay, TimeUnit unit) {
        this.executor = executor;
        this.delay = delay;
        this.unit = unit;
    }

    public void schedule(Runnable runnable) {
        synchronized (this) {
            if (future != null && !future.isDone()) {
                CoreUtils.cancel(future);
            }
            future = executor.schedule(runnable, delay, unit);
        }
    }

    public void cancel() {
        synchronized (this) {
            CoreUtils.cancel(future);
        }
    }

    /**
     * Converts the configured delay to milliseconds with its TimeUnit; for example, 2 SECONDS
     * gives 2000.
     */
    public long getDelayMillis() {
        return unit.toMillis(delay);
    }
}
