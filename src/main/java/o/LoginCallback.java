package o;

/**
 * The outcome of LoginModel.loadLogin: onStart before the request, onResult with the model and the error code.
 */
public interface LoginCallback<T> {
    default void onStart() {
    }

    void onResult(T data, int flag);

    void onFinish();
}
