// Stand-in for the app's device-check token provider (NetEase YiDun, not on Maven Central): the token that
// sign-in requests carry (ydt). There is no device-check service here, so no token is ever issued: the callback
// hears code -1 and an empty token, and the sign-in goes on without one, as its callers do for any answer but 200.
package o;

public class TokenProvider {

    public interface TokenCallback {
        String onToken(int code, String msg, String token);
    }

    public static void requestToken(TokenCallback callback) {
        callback.onToken(-1, "device check not available", "");
    }
}
