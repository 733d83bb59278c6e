package o;

import bolts.Task;

/**
 * A function to be applied to a {@code Task}.
 *
 * @param <TTaskResult> The type of the result of the task being continued.
 * @param <TContinuationResult> The type of the result of the continuation.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * The method that will be called when a {@code Task} is completed.
     *
     * @param task The completed task.
     * @return The result of the continuation, if any.
     */
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
