package internal;

/** The manager side of NetworkService (its downloads go through NetworkClient); one per process. */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }
}
