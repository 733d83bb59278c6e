/*
 * Static factory that wraps a RequestBody and a callback in a ProgressRequestBody.
 */
package app;

import o.ProgressCallback;

import okhttp3.RequestBody;

public class ProgressRequestBodies {
    public static ProgressRequestBody create(RequestBody requestBody, ProgressCallback listener) {
        return new ProgressRequestBody(requestBody, listener);
    }
}
