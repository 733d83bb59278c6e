/*
 * Spaces out runs of a task with a delay that grows after each run: it starts at initialDelay, is
 * multiplied by multiplier after every run and is capped at maxDelay, and reset starts it over.
 * throttledRun runs the task at once when the delay has passed since the last run, and otherwise
 * schedules one deferred retry on the given executor for the remaining time. While that retry is
 * pending, further calls are dropped. The delay and the pending future are guarded by the instance
 * lock, while lastRunTime is volatile and read without it.
 */
package o;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * a backoff throttle for running a task with backoff strategy
 */
public class BackoffThrottle {

    /**
     * Any value at or below zero means no delay has been chosen yet, and both getDelay and
     * increase then start from initialDelay.
     */
    private int currentDelay = -1;
    private volatile long lastRunTime;
    private ScheduledFuture future;

    private final int initialDelay;
    private final float multiplier;
    private final int maxDelay;


    public BackoffThrottle(int initialDelay, float multiplier, int maxDelay) {
        this.initialDelay = initialDelay;
        this.multiplier = multiplier;
        this.maxDelay = maxDelay;
    }

    public void increase() {
        synchronized (this) {
            if (currentDelay <= 0) {
                currentDelay = initialDelay;
            } else {
                // Example: delay 100 and multiplier 1.5 give 150, then 225, until maxDelay caps
                // it; the int cast truncates, so 100 times 1.005 stays 100.
                currentDelay = Math.min((int) (currentDelay * multiplier), maxDelay);
            }
        }
    }

    public int getDelay() {
        synchronized (this) {
            if (currentDelay > 0) {
                return this.currentDelay;
            }
            this.currentDelay = initialDelay;
            return this.currentDelay;
        }
    }

    public void reset() {
        synchronized (this) {
            this.currentDelay = -1;
            // Resetting also hands any pending deferred run to CoreUtils.cancel.
            cancel();
        }
    }

    public void throttledRun(ScheduledExecutorService executor, Runnable runnable) {
        long now = CoreUtils.now();
        long interval = now - lastRunTime;
        if (interval >= getDelay()) {
            lastRunTime = CoreUtils.now();
            runnable.run();
            increase();

        } else {
            // The deferred run waits only for the rest of the delay: a delay of 200 with 50 ms
            // already passed schedules it 150 ms out.
            long time = getDelay();
            synchronized (this) {
                // already the last one
                if (future != null && !future.isDone()) {
                    return;
                }
                // the run it schedules is no longer pending once it starts: a retry it asks for again is kept, not dropped
                future = executor.schedule(() -> {
                    synchronized (this) {
                        future = null;
                    }
                    throttledRun(executor, runnable);
                }, time - interval, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void cancel() {
        synchronized (this) {
            CoreUtils.cancel(future);
        }
    }
}
