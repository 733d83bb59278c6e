// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) request to the operator, made by
// its managers in this tree (o/ApiManager, o/SecondApiManager). There is no carrier network to ask here, so
// one-tap sign-in never signs in: execute tells the callback that the request failed.
package o;

import android.content.Context;

public class ApiRequest<T> {
    private static final int CODE_UNAVAILABLE = 1;

    private final int requestType;
    private final ApiCallback<T> callback;

    public ApiRequest(Context context, int requestType, ApiCallback<T> callback) {
        this.requestType = requestType;
        this.callback = callback;
    }

    public void execute(int mode) {
        if (callback != null) {
            callback.onFailed(CODE_UNAVAILABLE, "one-tap login is not available (request " + requestType + ")");
        }
    }
}
