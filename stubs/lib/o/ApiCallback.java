// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) request callback, which its
// managers in this tree (o/ApiManager, o/SecondApiManager) hand to o/ApiRequest: told when a request failed.
package o;

public interface ApiCallback<T> {
    void onFailed(int code, String message);
}
