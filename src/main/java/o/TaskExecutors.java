package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that o.BackgroundTask hands its PriorityRunnable to; DEFAULT is a shared pool whose idle threads end.
 */
public enum TaskExecutors {
    DEFAULT;

    private final Executor executor = Executors.newCachedThreadPool();

    public Executor get() {
        return executor;
    }
}
