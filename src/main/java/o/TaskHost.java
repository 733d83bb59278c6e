package o;

/** What runs tasks (BaseTask): a task it holds. */
public interface TaskHost {
    interface Task {
    }
}
