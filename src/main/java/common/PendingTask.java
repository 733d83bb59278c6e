/*
 * A task whose execution only tells its manager to proceed, and which holds nothing to release.
 */
package common;

public class PendingTask extends BaseTask {
    public PendingTask(String name, TaskManager mgr) {
        super(name, mgr);
    }

    @Override
    public void execute() {
        if (this.manager != null) {
            this.manager.proceed();
        }
    }

    @Override
    public void release() {
    }
}
