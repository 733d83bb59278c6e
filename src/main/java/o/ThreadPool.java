/*
 * Executor that hands every command to one ThreadPoolExecutor with 5 core threads, at most 256
 * threads and a one-second keep-alive. Its threads come from a shared PriorityThreadFactory, and
 * queued work waits in an l instance.
 */
package o;

import com.sdk.base.framework.a.c.l;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool implements Executor {
    private static final ThreadFactory THREAD_FACTORY = new PriorityThreadFactory();
    private final BlockingQueue<Runnable> workQueue = new l<>();
    private final ThreadPoolExecutor executor;

    public ThreadPool() {
        this(5);
    }

    private ThreadPool(int poolSize) {
        // Threads beyond the five core ones start only when the queue refuses an offer, and idle
        // extra threads end after one second.
        this.executor = new ThreadPoolExecutor(5, 256, 1L, TimeUnit.SECONDS,
                workQueue, THREAD_FACTORY);
    }

    @Override
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

}
