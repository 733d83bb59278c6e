/*
 * Location request callback: a location on success, otherwise an error code and message.
 */
package o;

public interface LocationListener {
    void onSuccess(IKLocation location);

    void onError(int errorCode, String msg);
}
