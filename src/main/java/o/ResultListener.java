package o;

/**
 * A single-method callback that delivers one result of type T.
 */
public interface ResultListener<T> {

    /**
     * Message the result back to the listener.
     *
     * @param result The input result to feedback.
     */
    void onResult(T result);
}
