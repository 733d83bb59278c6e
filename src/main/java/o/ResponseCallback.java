package o;

/** Hears how a ParamEntity request ended (RequestExecutor.execute). */
public interface ResponseCallback<T extends BaseResponse> {

    /** The server answered and the body carries no error. */
    void onSuccess(T result);

    /**
     * The request failed: errorType is the body's dm_error, the HTTP status, or -1 when the server
     * could not be reached; errorMessage the server's error_msg or the cause, "" when there is none.
     */
    void onError(int errorType, String errorMessage);
}
