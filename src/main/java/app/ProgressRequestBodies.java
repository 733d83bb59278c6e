package app;

import okhttp3.RequestBody;

public class ProgressRequestBodies {
    /**
     * Wraps a body so the listener receives upload progress.
     */
    public static ProgressRequestBody create(RequestBody requestBody, ProgressListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }
}
