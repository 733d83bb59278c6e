/*
 * Abstract callback for an upload task, typed by the result it parses: start, error and success
 * hooks, an onFinish hook that does nothing unless overridden, and parseResponse turning an OkHttp
 * Response into T.
 */
package o;

import okhttp3.Response;

public abstract class UploadCallback<T> {
    /**
     * Raw-typed no-op instance whose parseResponse hands back the Response unchanged.
     */
    public static final UploadCallback IDENTITY = new UploadCallback() {
        @Override
        public void onStart(UploadTask task) {
        }

        @Override
        public void onError(UploadTask task, String msg, Exception e) {

        }

        @Override
        public void onSuccess(Object source) {
        }

        @Override
        public Object parseResponse(Response response) throws Exception {
            return passThrough(response);
        }

        public Response passThrough(Response response) throws Exception {
            return response;
        }

    };

    public abstract void onStart(UploadTask task);

    public void onFinish(UploadTask task) {
    }

    public abstract void onError(UploadTask task, String msg, Exception e);

    public abstract void onSuccess(T source);

    public abstract T parseResponse(Response server_response) throws Exception;
}
