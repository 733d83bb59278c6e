/*
 * Creates an Executor from the given factory, using its default type and the scheduler.
 */
package o;

import java.util.concurrent.Executor;

public final class ExecutorUtils {

    public static Executor create(ExecutorFactory f, Executor scheduler) {
        return f.create(ExecutorFactory.DEFAULT_TYPE, scheduler);
    }
}
