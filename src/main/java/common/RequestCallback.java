package common;

/** Hears how a RequestClient request ended: the model read from the answer, or the error code and message. */
public interface RequestCallback<T> {
    void onSuccess(T model);

    void onError(int code, String message);
}
