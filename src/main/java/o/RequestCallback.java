/*
 * Receives the result of a request task, tagged with the caller's request code.
 */
package o;

public interface RequestCallback {
    void onError(int requestCode);

    void onSuccess(Object result, int requestCode);
}
