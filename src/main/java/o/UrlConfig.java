package o;

/**
 * URLs by key from the host setting (o.HostConfig): a key of the URL table (asset host_config.json) with
 * its host filled in, the base of the H5 pages, and the app host that requests and track events go to.
 */
public final class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    private UrlConfig() {
    }

    /** Null when the URL table has no such key. */
    public String getUrl(String key) {
        return HostConfig.getInstance().getHost(key);
    }

    public String getBaseUrl() {
        return HostConfig.getInstance().getH5Host();
    }

    public String getPath() {
        return HostConfig.getInstance().getAppHost();
    }
}
