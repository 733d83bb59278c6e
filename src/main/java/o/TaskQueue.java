package o;

/** The queue a task (BaseTask) reports back to. */
public interface TaskQueue {
    interface Callback {
    }
}
