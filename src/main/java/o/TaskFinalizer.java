package o;

import bolts.Task;
import bolts.UnobservedTaskException;

/**
 * Reports the task's error to the unobserved exception handler when this object is finalized,
 * unless it has been cleared before.
 */
class TaskFinalizer {
    private Task<?> task;

    public TaskFinalizer(Task<?> task) {
        this.task = task;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Task<?> t = task;
            // Null once clear() has run; nothing is reported then.
            if (t == null) {
                return; // Already cleared
            }

            Task.UnobservedExceptionHandler ueh = Task.getUnobservedExceptionHandler();
            if (ueh != null) {
                ueh.unobservedException(t, new UnobservedTaskException(t.getError()));
            }
        } finally {
            // Kept in finally so the superclass finalizer runs even if the handler throws.
            super.finalize();
        }
    }

    public void clear() {
        this.task = null;
    }
}
