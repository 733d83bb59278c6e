/*
 * Runs tasks on one thread pool whose size follows how many camera ids a CameraProvider reports.
 * Every swap, submission and shutdown of the pool happens under one shared lock.
 * updateCorePoolSize creates a new pool when the current one has been shut down, so an update
 * after release makes the executor usable again.
 */
package o;

import androidx.camera.core.CameraUnavailableException;
import androidx.core.util.Preconditions;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraExecutor implements Executor {
    /**
     * The counter is static and shared by every pool, so thread names keep counting up across
     * recreated pools: CameraX-core_camera_0, CameraX-core_camera_1, and so on.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(0);

        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(String.format(Locale.US, "CameraX-core_camera_%d", this.threadCount.getAndIncrement()));
            return thread;
        }
    };
    private final Object lock = new Object();
    private ThreadPoolExecutor threadPool = createThreadPool();

    public void updateCorePoolSize(CameraProvider numCameras) {
        int numThreads;
        ThreadPoolExecutor threadPool2;
        Preconditions.checkNotNull(numCameras);
        synchronized (this.lock) {
            if (this.threadPool.isShutdown()) {
                this.threadPool = createThreadPool();
            }
            threadPool2 = this.threadPool;
            numThreads = 0;
        }
        // The camera query runs outside the lock; if it throws, numThreads keeps its default of 0.
        try {
            numThreads = numCameras.getCameraIds().size();
        } catch (CameraUnavailableException e) {
            e.printStackTrace();
        }

        // The pool always gets at least one thread: zero ids or a failed query give 1, and three
        // ids give 3.
        int numThreads2 = Math.max(1, numThreads);
        // Raising the maximum before the core size keeps the core size from exceeding the maximum
        // when the pool grows.
        // When the pool shrinks, the core size is lowered first so it never exceeds the maximum.
        if (numThreads2 < threadPool2.getCorePoolSize()) {
            threadPool2.setCorePoolSize(numThreads2);
        }
        threadPool2.setMaximumPoolSize(numThreads2);
        threadPool2.setCorePoolSize(numThreads2);
    }

    public void release() {
        synchronized (this.lock) {
            if (!this.threadPool.isShutdown()) {
                this.threadPool.shutdown();
            }
        }
    }

    public void execute(Runnable command) {
        Preconditions.checkNotNull(command);
        // Once release has shut the pool down, the pool rejects this submission until
        // updateCorePoolSize replaces it.
        synchronized (this.lock) {
            this.threadPool.execute(command);
        }
    }

    private static ThreadPoolExecutor createThreadPool() {
        // Starts with a single thread, an unbounded queue and a keep-alive time of zero.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
    }
}
