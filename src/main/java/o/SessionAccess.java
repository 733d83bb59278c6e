/*
 * Static read access to the current session and preferences held by the AccountStore singleton.
 * Session getters look the session up again on each call and fall back to fixed defaults when it
 * is null. Preference getters and setters reach the preferences object without a null check.
 */
package o;

public abstract class SessionAccess {
    public static String getSessionId() {
        Session session = AccountStore.getInstance().getSession();
        // With no session, string getters like this one return an empty string, not null.
        return session != null ? session.getSessionId() : "";
    }

    public static int getLoginType() {
        Session session = AccountStore.getInstance().getSession();
        // No session gives login type 0.
        return session != null ? session.getLoginType() : 0;
    }

    public static boolean isLoggedIn() {
        Session session = AccountStore.getInstance().getSession();
        // No session counts as not logged in; isExpired and isGuest likewise fall back to false.
        return session != null ? session.isLoggedIn() : false;
    }

    public static String getCache() {
        // Unlike the session getters, this path has no fallback for a null preferences object.
        return AccountStore.getInstance().getPreferences().getCache();
    }

    public static void setCache(String cache) {
        AccountStore.getInstance().getPreferences().setCache(cache);
    }

    public static boolean isExpired() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.isExpired() : false;
    }

    public static boolean isGuest() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.isGuest() : false;
    }

    public static String getDeviceId() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.getDeviceId() : "";
    }

    public static String getDisplayName() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.getDisplayName() : "";
    }

    public static int getRetryCount() {
        Session session = AccountStore.getInstance().getSession();
        // No session gives a retry count of 4.
        return session != null ? session.getRetryCount() : 4;
    }

    public static String[] getScopes() {
        Session session = AccountStore.getInstance().getSession();
        // Returns a new empty array when there is no session, so callers can iterate without a
        // null check.
        return session != null ? session.getScopes() : new String[0];
    }

    public static int getTimeout() {
        Session session = AccountStore.getInstance().getSession();
        // No session gives a timeout of 5.
        return session != null ? session.getTimeout() : 5;
    }

    public static String getName() {
        return AccountStore.getInstance().getPreferences().getName();
    }

    public static void clear() {
        // Clears the whole store, so later session getters see whatever state the store keeps
        // after clearing.
        AccountStore.getInstance().clear();
    }

    public static String getRefreshToken() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.getRefreshToken() : "";
    }

    public static String getState() {
        return AccountStore.getInstance().getPreferences().getState();
    }

    public static int getVersion() {
        Session session = AccountStore.getInstance().getSession();
        // No session gives version 3.
        return session != null ? session.getVersion() : 3;
    }

    public static String getChannel() {
        Session session = AccountStore.getInstance().getSession();
        return session != null ? session.getChannel() : "";
    }
}
