package common;

/**
 * A named task of a TaskManager (PendingTask is one): execute() runs it, release() frees
 * what it holds; manager may be null.
 */
public abstract class BaseTask {

    protected final String name;
    protected final TaskManager manager;

    public BaseTask(String name, TaskManager mgr) {
        this.name = name;
        this.manager = mgr;
    }

    public abstract void execute();

    public abstract void release();
}
