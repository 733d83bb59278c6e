package o;

import com.quavatro.ingkee.logger.IKLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  Class for executor
 */
public final class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    private ExecutorService executor;

    private TaskExecutor() {
    }

    /**
     * Executes a task, falling back to a new thread if no executor is available.
     *
     * @param runnable task to run
     */
    public void execute(Runnable runnable) {
        ExecutorService executorService = getExecutor();
        if (executorService != null) {
            executorService.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            try {
                executor = Executors.newCachedThreadPool();
            } catch (Exception e) {
                IKLog.e("create thread service error:" + e.getMessage());
            }
        }
        return executor;
    }
}
