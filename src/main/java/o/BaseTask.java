/*
 * Abstract task base that subclasses complete with execute and cancel. It holds the url and
 * enqueuer given at construction, a volatile state integer, an active flag, and a callback with
 * its executor that are set together under a lock.
 */
package o;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务基类
 * Holds the url and enqueuer that every concrete task shares.
 * The base class for callable tasks
 */
public abstract class BaseTask<Params, Result> implements TaskHost.Task, Callable<Result> {

    /**
     * Volatile, so a value written through setState on one thread is seen by reads on other
     * threads.
     */
    private volatile int state;

    /**
     * Guards callback and executor so that they are replaced as one pair.
     */
    private final Object lock = new Object();

    private TaskQueue.Callback callback;

    private Executor executor;

    /**
     * Set by activate and cleared by deactivate without taking the lock.
     */
    private AtomicBoolean active = new AtomicBoolean(false);

    protected String url;
    protected TaskEnqueuer enqueuer;

    /**
     * The initializer parameters
     */
    Params[] params;

    BaseTask() {
    }

    /**
     * The byte argument is ignored; this does the same as the no-argument constructor.
     */
    BaseTask(byte b) {
        this();
    }

    public BaseTask(String url, TaskEnqueuer enqueuer) {
        this.url = url;
        this.enqueuer = enqueuer;
    }

    public abstract void execute();

    public abstract void cancel();

    void setState(int state) {
        this.state = state;
    }

    /**
     * 设置回调方法
     *
     * @param callback 回调
     */
    void setCallback(Executor executor , TaskQueue.Callback callback) {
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
