package support;

/** The app's one share client. */
public class ShareClients {
    private static final ShareClient GLOBAL = new ShareClient();

    public static ShareClient getGlobalShareClient() {
        return GLOBAL;
    }
}
