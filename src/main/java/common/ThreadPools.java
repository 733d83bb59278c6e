/*
 * Builds ThreadPoolExecutors with an unbounded LinkedBlockingQueue and a caller-supplied
 * ThreadFactory, sized either from the processor count or from a given size.
 */
package common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    /**
     * Read once at class initialisation; for example, 4 processors give CPU_COUNT 4 and
     * MAX_POOL_SIZE 9.
     */
    public static final int CPU_COUNT;
    public static final int MAX_POOL_SIZE;
    
    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        MAX_POOL_SIZE = ThreadPools.CPU_COUNT * 2 + 1;
    }
    
    /**
     * Threads above the core count end after 30 idle minutes, while core threads stay alive.
     */
    public static ThreadPoolExecutor newDefaultPool(final ThreadFactory threadFactory) {
        return new ThreadPoolExecutor(ThreadPools.CPU_COUNT, ThreadPools.MAX_POOL_SIZE, 30L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }
    
    /**
     * Core and maximum sizes are both poolSize, so the 30-minute keep-alive never applies.
     */
    public static ThreadPoolExecutor newFixedPool(final int poolSize, final ThreadFactory threadFactory) {
        return new ThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }
}
