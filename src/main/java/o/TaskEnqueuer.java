package o;

/** What puts a task (BaseTask) in its queue. */
public interface TaskEnqueuer {
}
