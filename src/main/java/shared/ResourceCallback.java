package shared;

/** Told the answer of a resource-list request, or its error code and message. */
public interface ResourceCallback<T> {
    void onResult(T result);

    void onError(int code, String message);
}
