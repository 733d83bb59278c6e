package o;

/**
 * A signed-in session of the account store (AccountStore), as SessionAccess reads it.
 */
public interface Session {
    String getSessionId();

    int getLoginType();

    boolean isLoggedIn();

    boolean isExpired();

    boolean isGuest();

    String getDeviceId();

    String getDisplayName();

    int getRetryCount();

    String[] getScopes();

    int getTimeout();

    String getRefreshToken();

    int getVersion();

    String getChannel();
}
