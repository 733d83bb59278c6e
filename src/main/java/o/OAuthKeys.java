package o;

/**
 * The app's OAuth consumer key and secret: the service's keys are not in the tree, so both are empty.
 */
public final class OAuthKeys {
    public static final String CONSUMER_KEY = "";
    public static final String CONSUMER_SECRET = "";

    private OAuthKeys() {
    }
}
