/*
 * Holds three process-wide executors, all built once with the singleton: a cached pool for
 * blocking work, a single-thread scheduler, and a default executor that runs tasks inline on the
 * caller's thread. The inline executor counts nesting per thread. Past a fixed depth it hands work
 * to the cached pool, so chains of tasks that schedule more tasks do not keep growing the caller's
 * stack.
 */
package o;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class BackgroundExecutors {
    private static final BackgroundExecutors INSTANCE = new BackgroundExecutors();
    private final ExecutorService ioExecutor;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor defaultExecutor;

    /**
     * Finds the Android runtime from the java.runtime.name system property; a missing property
     * counts as not Android.
     */
    private static boolean isAndroid() {
        final String runtime = System.getProperty("java.runtime.name");
        if (runtime == null) {
            return false;
        }
        return runtime.toLowerCase(Locale.US).contains("android");
    }

    private BackgroundExecutors() {
        ioExecutor = isAndroid() ? AndroidExecutorFactory.newCachedThreadPool() :
                                   Executors.newCachedThreadPool();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        defaultExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService ioExecutor() {
        return INSTANCE.ioExecutor;
    }

    static ScheduledExecutorService scheduledExecutor() {
        return INSTANCE.scheduledExecutor;
    }

    static Executor defaultExecutor() {
        return INSTANCE.defaultExecutor;
    }

    /**
     * Runs tasks on the calling thread until the nesting depth exceeds 15, then hands them to the io executor.
     */
    static class DepthLimitedExecutor implements Executor {
        /**
         * Per-thread count of execute calls now on that thread's stack; a handed-off task starts
         * with a fresh count on a pool thread.
         */
        private ThreadLocal<Integer> depth;

        private DepthLimitedExecutor() {
            this.depth = new ThreadLocal<>();
        }

        private int incrementDepth() {
            Integer num = this.depth.get();
            if (num == null) {
                num = Integer.valueOf(0);
            }
            num = Integer.valueOf(num.intValue() + 1);
            this.depth.set(num);
            return num.intValue();
        }

        private int decrementDepth() {
            Integer num = this.depth.get();
            if (num == null) {
                num = Integer.valueOf(0);
            }
            int intValue = num.intValue() - 1;
            if (intValue == 0) {
                // Removing the entry at zero, instead of storing 0, leaves no value attached to
                // the thread.
                this.depth.remove();
            } else {
                this.depth.set(Integer.valueOf(intValue));
            }
            return intValue;
        }

        @Override
        public void execute(Runnable runnable) {
            int incrementDepth = incrementDepth();
            try {
                // Example: a task that calls execute from inside run nests; calls 1 to 15 run
                // inline, while the 16th sees depth 16 and is queued on the io executor.
                if (incrementDepth <= 15) {
                    runnable.run();
                } else {
                    BackgroundExecutors.ioExecutor().execute(runnable);
                }
            } finally {
                // In finally so a throwing task still restores the count.
                decrementDepth();
            }
        }
    }
}
