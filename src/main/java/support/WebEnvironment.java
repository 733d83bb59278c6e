package support;

/** What the app's web views tell the page about the app. */
public class WebEnvironment {
    /** Appended to the system user agent, so the page knows it runs inside the app. */
    public static String getUserAgentSuffix() {
        return "LoveMoons";
    }

    public static boolean isCacheDisabled() {
        return false;
    }
}
