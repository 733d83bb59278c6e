package o;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务基类
 */
abstract class BaseTask implements TaskHost.Task {

    /**
     * Volatile, so a state set on one thread is seen by others without taking the lock.
     */
    private volatile int state;

    private final Object lock = new Object();

    private TaskQueue.Callback callback;

    private Executor executor;

    private AtomicBoolean active = new AtomicBoolean(false);

    void setState(int state) {
        this.state = state;
    }

    /**
     * 设置回调方法
     *
     * @param callback 回调
     */
    void setCallback(Executor executor , TaskQueue.Callback callback) {
        // Callback and executor are replaced together under the lock, so they always change as a
        // pair.
        synchronized (lock) {
            this.callback = callback;
            this.executor = executor;
        }
    }

    /**
     * 反激活自身
     */
    void deactivate() {
        active.set(false);
    }

    /**
     * 激活自身
     */
    void activate() {
        active.set(true);
    }

}
