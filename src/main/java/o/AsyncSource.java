package o;

import java.util.concurrent.Executor;

/**
 * Represents a source for values of some type that becomes available at some point
 * in the future.
 */
public interface AsyncSource<T> {

    void setCallback(Callback<T> callback);

    /**
     * Unlike setCallback, this takes the callback together with an executor to run it on.
     */
    void execute(Executor callbackExecutor, Callback<T> callback);

    /**
     * Completion callback for getting values.
     */
    interface Callback<T> {
        void onSuccess(T value);

        void onError(Throwable throwable);
    }
}
