/*
 * Receives the outcome of a request: a code with the response text on success, or with error text
 * on failure.
 */
package common;

public interface ResultCallback {
    void onSuccess(int code, String response);

    void onFailure(int code, String error);
}
