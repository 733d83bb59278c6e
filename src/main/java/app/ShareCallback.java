package app;

/** Outcome of a share made through app.ShareHelper. */
public interface ShareCallback {
    void onSuccess(Object result);

    void onError(int errorCode);

    void onCancel();
}
